package cloud.zalneren.backup.restore.shell

import android.Manifest
import android.app.AppOpsManager
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.MainApp
import cloud.zalneren.backup.restore.base.ui.MainActivity
import cloud.zalneren.backup.restore.base.ui.PermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/** S2: the permission screen asks for each permission and goes on once they are granted. */
@RunWith(RobolectricTestRunner::class)
class S2PermissionsTest {
    private val app = ApplicationProvider.getApplicationContext<MainApp>()

    /** The all-files access switch in system settings (the app op; its default defers to the permission, not held). */
    private fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    @Test
    fun buttonsAskAndGrantsOpenTheNextScreen() {
        ShadowEnvironment.addExternalDir("emulated")
        allFilesAccess(AppOpsManager.MODE_DEFAULT)
        val controller = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val screen = controller.get()
        assertEquals(View.VISIBLE, screen.binding.tvAllFilePer.visibility)
        assertEquals(View.VISIBLE, screen.binding.tvNotifyPer.visibility)
        screen.binding.btnContinue.performClick()
        assertEquals(app.getString(R.string.permissionRequired), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)

        screen.binding.btnNotifyPer.performClick()
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(70, request.requestCode)
        assertTrue(request.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        screen.onRequestPermissionsResult(70, request.requestedPermissions, intArrayOf(0))
        assertEquals(View.VISIBLE, screen.binding.tvNotifyPerAllowed.visibility)
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).nextStartedActivity.action)
        assertNull(shadowOf(screen).nextStartedActivity)

        screen.binding.btnAllFilePer.performClick()
        val settings = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        controller.pause().resume()
        assertEquals(View.VISIBLE, screen.binding.tvAllFileAllowed.visibility)
        assertEquals(MainActivity::class.java.name, startedFrom(screen))
        // Finished once it hands on, so back from the next screen does not land here to reopen it.
        assertTrue(screen.isFinishing)
    }
}
