package cloud.zalneren.backup.restore.shell

import android.Manifest
import android.view.View
import androidx.test.core.app.ApplicationProvider
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.MainApp
import cloud.zalneren.backup.restore.base.ui.MainActivity
import cloud.zalneren.backup.restore.base.ui.PermissionActivity
import cloud.zalneren.backup.restore.base.ui.SplashActivity
import cloud.zalneren.backup.restore.utils.PreferenceUtils
import cloud.zalneren.backup.restore.PremiumActivity
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** S1: a fresh start goes from the splash through the privacy dialog to the next screen. */
@RunWith(RobolectricTestRunner::class)
class S1StartTest {
    private val app = ApplicationProvider.getApplicationContext<MainApp>()

    private fun startAndAcceptPrivacy(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(10)
        assertEquals(View.VISIBLE, splash.binding.buyCard.visibility)
        splash.binding.buyCard.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_donePrivacy).performClick()
        idle(1)
        return splash
    }

    @Test
    fun missingPermissionsLeadToThePermissionScreen() {
        val splash = startAndAcceptPrivacy()
        assertEquals(PermissionActivity::class.java.name, startedFrom(splash))
    }

    @After
    fun reset() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("isPremiumSecond" to false))
        common_ads.isPremiumSecond = false
    }

    @Test
    fun heldPermissionsLeadToThePremiumScreenTheRemoteFlagAsksFor() {
        ShadowEnvironment.addExternalDir("emulated")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("isPremiumSecond" to true))
        val splash = startAndAcceptPrivacy()
        assertEquals(PremiumActivity::class.java.name, startedFrom(splash))
    }
}
