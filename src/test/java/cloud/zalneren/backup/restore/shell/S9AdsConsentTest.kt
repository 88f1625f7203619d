package cloud.zalneren.backup.restore.shell

import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.ads.ConsentManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.MainApp
import cloud.zalneren.backup.restore.base.ui.MainActivity
import cloud.zalneren.backup.restore.restore.ui.RestoreChoiceActivity
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.AdView
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * S9: the main banner is asked for only with consent, the remote flag and no remove-ads purchase;
 * when none fills the main screen goes on. Consent, remote config, billing and the consent helper
 * are process-wide, so each is set here and put back after.
 */
@RunWith(RobolectricTestRunner::class)
class S9AdsConsentTest {
    private val app = ApplicationProvider.getApplicationContext<MainApp>()

    @Before
    fun freshConsentHelper() {
        // the singleton would still read the preferences of an earlier test's Application
        ConsentManager.instance = null
    }

    @After
    fun reset() {
        UserMessagingPlatform.setConsentStatus(ConsentStatus.NOT_REQUIRED)
        BillingClient.setOwnedPurchases(BillingClient.ProductType.SUBS, emptyList())
        remoteBannerFlag(false)
        ConsentManager.instance = null
    }

    /** The remote config serves the flag and the app's fetch handler copies it, as at start. */
    private fun remoteBannerFlag(on: Boolean) {
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(mapOf("isBannerMain" to on))
        n8.a_2(0, app).onComplete(config.fetchAndActivate())
    }

    private fun mainScreen(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(1) }

    private fun banner(main: MainActivity): AdView? =
        (0 until main.binding.adContainerView.childCount).map { main.binding.adContainerView.getChildAt(it) }.filterIsInstance<AdView>().firstOrNull()

    @Test(timeout = 120_000)
    fun bannerOnlyWithConsentFlagAndNoRemoveAds() {
        remoteBannerFlag(true)
        UserMessagingPlatform.setConsentStatus(ConsentStatus.REQUIRED)
        assertNull(banner(mainScreen()))

        UserMessagingPlatform.setConsentStatus(ConsentStatus.OBTAINED)
        val main = mainScreen()
        assertEquals(main.getString(R.string.bannerMainAdUnitId), banner(main)!!.adUnitId)
        // no fill: the slot keeps its place and the menu goes on
        assertEquals(View.INVISIBLE, main.binding.adContainerView.visibility)
        main.binding.btnRestore.performClick()
        assertEquals(RestoreChoiceActivity::class.java.name, startedFrom(main))

        remoteBannerFlag(false)
        assertNull(banner(mainScreen()))

        remoteBannerFlag(true)
        own(app, BillingClient.ProductType.SUBS, "remove_ads")
        assertNull(banner(mainScreen()))
    }
}
