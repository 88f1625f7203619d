package cloud.zalneren.backup.restore.photos

import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.base.ui.apk.MediaApksActivity
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** F5: the .apk files on storage listed in MediaApksActivity, two selected, kept for the backup on leaving. */
@RunWith(RobolectricTestRunner::class)
class F5ApkFilesTest {
    @After
    fun clear() {
        common_ads.imagePathsList.clear()
        common_ads.allImagePathsList.clear()
        common_ads.isLongPress = false
        Common.sortBy = "Date"
        Common.isAscending = false
    }

    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 120_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun apkFilesAreListedAndSelected() {
        val root = Environment.getExternalStorageDirectory()
        val first = File(root, "Download/first.apk").apply { parentFile!!.mkdirs(); writeText("1") }
        val second = File(root, "tools/second.apk").apply { parentFile!!.mkdirs(); writeText("2") }
        File(root, "notes.txt").writeText("not an app")

        val activity = Robolectric.buildActivity(MediaApksActivity::class.java).setup().get()
        val list = activity.binding.recyclerView as RecyclerView
        waitUntil { list.adapter?.itemCount == 2 }
        assertEquals(setOf(first.path, second.path), activity.adapter.displayedFiles.map { it.path }.toSet())

        // The search narrows the list and widens it again when a character is deleted.
        val search = activity.binding.searchView as SearchView
        search.setQuery("rs", false)
        waitUntil { activity.adapter.displayedFiles.map { it.name } == listOf("first.apk") }
        search.setQuery("s", false)
        waitUntil { list.adapter?.itemCount == 2 }
        search.setQuery("", false)

        // A sort sheet choice (name, then descending) reorders the list, as its Done button does.
        Common.sortBy = "Name"
        Common.isAscending = true
        activity.onPathSelected(Common.currentFormat)
        waitUntil { activity.adapter.displayedFiles.map { it.name } == listOf("first.apk", "second.apk") }
        Common.isAscending = false
        activity.onPathSelected(Common.currentFormat)
        waitUntil { activity.adapter.displayedFiles.map { it.name } == listOf("second.apk", "first.apk") }

        row(list, 0).performLongClick()
        row(list, 1).performClick()
        assertEquals(setOf(first.path, second.path), activity.adapter.getSelectedItems().map { it.path }.toSet())

        activity.binding.image.performClick()
        waitUntil { activity.isFinishing }
        assertEquals(setOf(first.path, second.path), common_ads.allImagePathsList.map { it.subtitle }.toSet())
        assertTrue(common_ads.imagePathsList.isEmpty())
    }
}
