package cloud.zalneren.backup.restore.shell

import androidx.core.view.GravityCompat
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.MainActivity
import cloud.zalneren.backup.restore.utils.common.common_ads
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** S10: back on the main screen closes the drawer, then asks to exit; a newer version asks to update. */
@RunWith(RobolectricTestRunner::class)
class S10LeavingTest {
    @After
    fun reset() {
        common_ads.isAppUpdateDialog = false
        common_ads.currentAppVersion = ""
    }

    private fun dialogTexts() = visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun anotherRemoteVersionShowsTheUpdatePrompt() {
        common_ads.isAppUpdateDialog = true
        common_ads.currentAppVersion = "99.0"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1)
        assertTrue(dialogTexts().contains(main.getString(R.string.pleaseUpdateYourApp)))
    }
}
