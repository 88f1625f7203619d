package cloud.zalneren.backup.restore.shell

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cloud.zalneren.backup.restore.PremiumActivity
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.MainApp
import com.android.billingclient.api.BillingClient
import com.google.android.gms.internal.consent_sdk.z_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** S5: the premium screen shows billing's prices; each buy reaches the purchase flow, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class S5PremiumTest {
    private val app = ApplicationProvider.getApplicationContext<MainApp>()

    @After
    fun reset() = BillingClient.setOwnedPurchases(BillingClient.ProductType.INAPP, emptyList())

    private fun text(premium: PremiumActivity, id: Int) = premium.findViewById<TextView>(id).text.toString()

    @Test
    fun buyingAnswersUnpaidAndManageOpensSubscriptions() {
        idle(1)
        val screen = Robolectric.buildActivity(PremiumActivity::class.java).setup()
        val premium = screen.get()
        assertEquals(listOf("$1.00", "$1.00", "Monthly"), listOf(text(premium, R.id.tvDarkModePrice),
            text(premium, R.id.tvRemoveAdsPrice), text(premium, R.id.tvAutoBackupDuration)))
        assertEquals("83%", text(premium, R.id.per))

        val answers = purchaseAnswers(app)
        for (id in listOf(R.id.btnRemoveAds, R.id.btnAutoBackup, R.id.btnPhotoSync, R.id.btnDarkMode,
                R.id.btnBackupAll, R.id.btnRestoreAll, R.id.btnBuyAll)) {
            premium.findViewById<View>(id).performClick()
            idle(1)
        }
        assertEquals(List(7) { R.string.purchase_failed }, answers)
        assertFalse(z_2.a(app) || z_2.p(app) || z_2.q(app) || z_2.g(app).getBoolean("dark_theme", false))
        assertEquals(View.GONE, premium.findViewById<View>(R.id.boughtDarkMode).visibility)

        own(app, BillingClient.ProductType.INAPP, "dark_theme")
        screen.pause().resume()
        assertEquals(View.VISIBLE, premium.findViewById<View>(R.id.boughtDarkMode).visibility)
        assertEquals(View.GONE, premium.findViewById<View>(R.id.tvDarkModePrice).visibility)

        premium.findViewById<View>(R.id.manageSubs).performClick()
        val intent = shadowOf(premium).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.startsWith("https://play.google.com/store/account/subscriptions?package=${app.packageName}"))
    }
}
