package cloud.zalneren.backup.restore.shell

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import cloud.zalneren.backup.restore.PremiumActivity
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.MainApp
import com.google.android.gms.internal.consent_sdk.z_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** S5: the premium screen asks billing to sell; the stand-in answers unpaid, so nothing is owned. */
@RunWith(RobolectricTestRunner::class)
class S5PremiumTest {
    private val app = ApplicationProvider.getApplicationContext<MainApp>()

    @Test
    fun buyingAnswersUnpaidAndManageOpensSubscriptions() {
        val premium = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        for (id in listOf(R.id.btnRemoveAds, R.id.btnAutoBackup, R.id.btnPhotoSync, R.id.btnDarkMode,
                R.id.btnBackupAll, R.id.btnRestoreAll, R.id.btnBuyAll)) {
            premium.findViewById<View>(id).performClick()
            idle(1)
        }
        assertFalse(z_2.a(app) || z_2.p(app) || z_2.q(app) || z_2.g(app).getBoolean("dark_theme", false))
        assertEquals(View.GONE, premium.findViewById<View>(R.id.boughtDarkMode).visibility)

        premium.findViewById<View>(R.id.manageSubs).performClick()
        val intent = shadowOf(premium).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.startsWith("https://play.google.com/store/account/subscriptions?package=${app.packageName}"))
    }
}
