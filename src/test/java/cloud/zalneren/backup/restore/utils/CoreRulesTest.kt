package cloud.zalneren.backup.restore.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import helpers.ActivityMessages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the shared core gives every area: category names, saved path lists, work progress. */
@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun categoriesAreKnownByTheirNames() {
        // the label a category carries is the name the screens, services and Drive folders use
        assertEquals("Call logs", context.getString(com.bumptech.glide.c_2.e0(RequestType.CALL_LOGS)))
        assertEquals(RequestType.PHOTOS, RequestType.IMAGES)
        assertEquals(RequestType.entries.size, RequestType.entries.map { context.getString(it.value) }.toSet().size)
        assertTrue(ActivityMessages.isCategorySelected(RequestType.SMS, context, arrayListOf("Contacts", "Sms")))
        assertFalse(ActivityMessages.isCategorySelected(RequestType.CALENDAR, context, arrayListOf("Contacts", "Sms")))
        ActivityMessages.setRequestType(RequestType.FILES, context, "", Common)
        assertTrue(ActivityMessages.matchesRequestType(RequestType.FILES, context, Common.currentRequestType))
        assertFalse(ActivityMessages.isRequestType(RequestType.ALL, context, Common.currentRequestType))
    }

    @Test
    fun savedPathListKeepsEachRowsState() {
        val done = MenuItemState("a.jpg", "/sdcard/a.jpg", "/sdcard/a.jpg", false)
        done.expanded = true
        val skipped = MenuItemState("Music", "/sdcard/Music", "Music", true)
        skipped.isBackedUp = true
        PathPreferences.saveFinalPaths(context, arrayListOf(done, skipped))

        val read = BackupManagement.getFinalPaths(context)
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/Music"), read.map { it.path })
        assertTrue(read[0].isUploaded)
        assertFalse(read[0].isSkipped)
        assertTrue(read[1].isSkipped)
        assertTrue(read[1].isFolder)
        assertEquals("Music", read[1].parentId)

        // The restore list is kept apart: saving it leaves the backup list as it was.
        PathPreferences.saveFinalRestorePaths(context, arrayListOf(MenuItemState("b.sms", "id-b", "Sms", false)))
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/Music"), BackupManagement.getFinalPaths(context).map { it.path })
        assertEquals(listOf("id-b"), PathPreferences.getFinalRestorePaths(context).map { it.subtitle })
    }

    @Test
    fun stoppingABackupClearsTheSavedSelection() {
        // nothing saved yet (a contacts-only run): reading and clearing must not fail
        assertEquals(0, PathPreferences.getFinalPaths(context).size)
        PathPreferences.getPathList(context).clear()
        PathPreferences.saveFinalPaths(context, arrayListOf(MenuItemState("a.jpg", "/sdcard/a.jpg", "/sdcard/a.jpg", false)))
        assertEquals(1, PathPreferences.getPathList(context).size)
        PathPreferences.getPathList(context).clear()
        assertEquals(0, PathPreferences.getFinalPaths(context).size)
    }

    @Test
    fun finishedWorkReadsAsProgressNotAsMissing() {
        // finished work carries no progress; the observers' terminal branches sit behind progress >= 0
        assertEquals(0, ActivityMessages.readProgress(Data.EMPTY, "t"))
        assertEquals(40, ActivityMessages.getInt(Data.Builder().putInt("progress", 40).build(), "t"))
    }
}
