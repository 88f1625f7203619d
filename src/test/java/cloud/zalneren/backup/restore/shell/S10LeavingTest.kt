package cloud.zalneren.backup.restore.shell

import androidx.core.view.GravityCompat
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.MainActivity
import cloud.zalneren.backup.restore.utils.common.common_ads
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** S10: back on the main screen closes the drawer, then asks to exit; another remote version (not the app's own) asks to update. */
@RunWith(RobolectricTestRunner::class)
class S10LeavingTest {
    @After
    fun reset() {
        common_ads.isAppUpdateDialog = false
        common_ads.currentAppVersion = ""
        common_ads.appFinished = false
    }

    private fun dialogTexts() = visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun backClosesTheDrawerThenLeavesAfterTheExitDialog() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.btnNavigation.performClick()
        assertTrue(slid(main.binding.drawerLayout).isDrawerOpen(GravityCompat.START))
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(slid(main.binding.drawerLayout).isDrawerOpen(GravityCompat.START))
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)

        main.onBackPressedDispatcher.onBackPressed()
        idle(2)
        assertTrue(dialogTexts().contains(main.getString(R.string.are_you_sure_you_want_to_close)))
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_yes).performClick()
        assertTrue(main.isFinishing)
        assertTrue(common_ads.appFinished)
    }

    @Test
    fun onlyAnotherRemoteVersionShowsTheUpdatePrompt() {
        common_ads.isAppUpdateDialog = true
        for ((remote, prompted) in listOf("1.0" to false, "99.0" to true)) {
            common_ads.currentAppVersion = remote
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idle(1)
            val prompt = main.getString(R.string.pleaseUpdateYourApp)
            assertEquals(prompted, ShadowDialog.getShownDialogs().any { it.isShowing && visibleTexts(it.window!!.decorView).contains(prompt) })
        }
    }
}
