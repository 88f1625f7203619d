package cloud.zalneren.backup.restore.shell

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.ads.ConsentManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.MainApp
import cloud.zalneren.backup.restore.base.ui.MainActivity
import cloud.zalneren.backup.restore.base.ui.PermissionActivity
import cloud.zalneren.backup.restore.base.ui.SplashActivity
import cloud.zalneren.backup.restore.restore.ui.RestoreChoiceActivity
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.AdView
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * S9: the main banner and the first-open app-open ad are asked for only with consent, the remote
 * flag and (banner) no remove-ads purchase; when none fills the screens go on. Consent, remote
 * config, billing, the consent helper and the ad flags are process-wide, so each is set here and
 * put back after.
 */
@RunWith(RobolectricTestRunner::class)
class S9AdsConsentTest {
    private val app = ApplicationProvider.getApplicationContext<MainApp>()

    @Before
    fun freshConsentHelper() {
        // the singleton would still read the preferences of an earlier test's Application
        ConsentManager.instance = null
        common_ads.isLoadingAppOpenAd = false
    }

    @After
    fun reset() {
        UserMessagingPlatform.setConsentStatus(ConsentStatus.NOT_REQUIRED)
        BillingClient.setOwnedPurchases(BillingClient.ProductType.SUBS, emptyList())
        remoteFlag("isBannerMain", false)
        remoteFlag("isAppOpenFirstOpen", false)
        ConsentManager.instance = null
    }

    /** The remote config serves the flag and the app's fetch handler copies it, as at start. */
    private fun remoteFlag(name: String, on: Boolean) {
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(mapOf(name to on))
        n8.a_2(0, app).onComplete(config.fetchAndActivate())
    }

    private fun mainScreen(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(1) }

    private fun banner(main: MainActivity): AdView? =
        (0 until main.binding.adContainerView.childCount).map { main.binding.adContainerView.getChildAt(it) }.filterIsInstance<AdView>().firstOrNull()

    @Test(timeout = 120_000)
    fun bannerOnlyWithConsentFlagAndNoRemoveAds() {
        remoteFlag("isBannerMain", true)
        UserMessagingPlatform.setConsentStatus(ConsentStatus.REQUIRED)
        assertNull(banner(mainScreen()))

        UserMessagingPlatform.setConsentStatus(ConsentStatus.OBTAINED)
        val main = mainScreen()
        assertEquals(main.getString(R.string.bannerMainAdUnitId), banner(main)!!.adUnitId)
        // no fill: the slot keeps its place and the menu goes on
        assertEquals(View.INVISIBLE, main.binding.adContainerView.visibility)
        main.binding.btnRestore.performClick()
        assertEquals(RestoreChoiceActivity::class.java.name, startedFrom(main))

        remoteFlag("isBannerMain", false)
        assertNull(banner(mainScreen()))

        remoteFlag("isBannerMain", true)
        own(app, BillingClient.ProductType.SUBS, "remove_ads")
        assertNull(banner(mainScreen()))
    }

    @Test(timeout = 120_000)
    fun appOpenAdOnlyOnceTheUserConsentsAndTheStartGoesOnWithoutIt() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        remoteFlag("isAppOpenFirstOpen", true)
        UserMessagingPlatform.setConsentStatus(ConsentStatus.REQUIRED)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(10)
        // the consent form is due: no ad asked for, the start waits for the answer
        assertTrue(ShadowLog.getLogsForTag("AppOpenAd Splash").isEmpty())
        assertEquals(View.GONE, splash.binding.buyCard.visibility)

        // the user's answer; the splash's own poll sees it
        UserMessagingPlatform.setConsentStatus(ConsentStatus.OBTAINED)
        val end = System.currentTimeMillis() + 120_000
        while (splash.retryCount != -1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        idle(10)
        assertEquals(listOf("No fill."), ShadowLog.getLogsForTag("AppOpenAd Splash").map { it.msg })

        splash.binding.buyCard.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_donePrivacy).performClick()
        idle(1)
        assertEquals(PermissionActivity::class.java.name, startedFrom(splash))
    }
}
