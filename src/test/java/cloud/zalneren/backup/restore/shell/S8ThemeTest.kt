package cloud.zalneren.backup.restore.shell

import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.MainApp
import cloud.zalneren.backup.restore.setting.SettingsActivity
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** S8: dark theme is sold; once owned it is applied and kept at the next start. */
@RunWith(RobolectricTestRunner::class)
class S8ThemeTest {
    private val app = ApplicationProvider.getApplicationContext<MainApp>()

    @Before
    fun forgetEarlierActivities() {
        // Activities that earlier tests in this JVM left open stay registered with AppCompat, which
        // recreates every registered one on a night-mode change, outside its own test.
        val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
        (delegates.get(null) as MutableCollection<*>).clear()
    }

    @After
    fun reset() {
        BillingClient.setOwnedPurchases(BillingClient.ProductType.INAPP, emptyList())
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    private fun press(settings: SettingsActivity, id: Int) {
        val radio = settings.findViewById<RadioButton>(id)
        radio.isPressed = true
        radio.performClick()
        idle(1)
    }

    @Test
    fun darkThemeAsksToBuyThenStaysAfterRestart() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val answers = purchaseAnswers(app)
        press(settings, R.id.rdDarkTheme)
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains(settings.getString(R.string.darkTheme)))
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnBuy).performClick()
        idle(1)
        assertEquals(listOf(R.string.purchase_failed), answers)
        assertFalse(app.getSharedPreferences("ThemeDetails", 0).getBoolean("ThemeState", false))

        press(settings, R.id.rdLightTheme)
        own(app, BillingClient.ProductType.INAPP, "dark_theme")
        press(SettingsActivity.activity, R.id.rdDarkTheme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
