package cloud.zalneren.backup.restore.shell

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.test.core.app.ApplicationProvider
import cloud.zalneren.backup.restore.PremiumActivity
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.AutoBackupActivity
import cloud.zalneren.backup.restore.backup.ui.BackupChoiceActivity
import cloud.zalneren.backup.restore.backup.ui.BackupSelectionActivity
import cloud.zalneren.backup.restore.base.MainApp
import cloud.zalneren.backup.restore.base.ui.MainActivity
import cloud.zalneren.backup.restore.photos.ui.AutoSyncActivity
import cloud.zalneren.backup.restore.restore.ui.RestoreChoiceActivity
import cloud.zalneren.backup.restore.setting.SettingsActivity
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** S3: each main-menu button opens its screen (gated ones sell first, their Buy answered unpaid); each drawer entry does what it says. */
@RunWith(RobolectricTestRunner::class)
class S3MainMenuTest {
    private val app = ApplicationProvider.getApplicationContext<MainApp>()

    @After
    fun reset() {
        BillingClient.setOwnedPurchases(BillingClient.ProductType.INAPP, emptyList())
        BillingClient.setOwnedPurchases(BillingClient.ProductType.SUBS, emptyList())
    }

    private fun click(main: MainActivity, view: View): Intent? {
        view.performClick()
        idle(1)
        return shadowOf(main).nextStartedActivity
    }

    private fun opened(main: MainActivity, view: View) = click(main, view)?.component?.className

    private fun dialog() = ShadowDialog.getLatestDialog().takeIf { it.isShowing }

    @Test
    fun menuButtonsOpenTheirScreensAndGatedOnesSellFirst() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val b = main.binding
        assertNull(click(main, b.btnNavigation))
        assertTrue(slid(b.drawerLayout).isDrawerOpen(GravityCompat.START))
        assertEquals(RestoreChoiceActivity::class.java.name, opened(main, b.btnRestore))
        assertEquals(PremiumActivity::class.java.name, opened(main, b.prem))
        assertEquals(BackupSelectionActivity::class.java.name, opened(main, b.btnBackup))

        val answers = purchaseAnswers(app)
        val gated = listOf(b.btnBackupAll to R.string.backupAll, b.btnAutoBackup to R.string.autoBackup, b.btnPhotoSync to R.string.photoSync)
        for ((button, title) in gated) {
            assertNull(click(main, button))
            assertTrue(visibleTexts(dialog()!!.window!!.decorView).contains(main.getString(title)))
            assertNull(click(main, dialog()!!.findViewById(R.id.btnBuy)))
        }
        assertEquals(List(3) { R.string.purchase_failed }, answers)
        own(app, BillingClient.ProductType.INAPP, "backup_all_one_feature")
        own(app, BillingClient.ProductType.SUBS, "auto_backup", "photo_syc")
        assertEquals(BackupChoiceActivity::class.java.name, opened(main, b.btnBackupAll))
        assertEquals(AutoBackupActivity::class.java.name, opened(main, b.btnAutoBackup))
        assertEquals(AutoSyncActivity::class.java.name, opened(main, b.btnPhotoSync))
    }

    @Test
    fun drawerEntriesDoWhatTheirLabelsSay() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val d = main.binding.drawerView
        val store = "market://details?id=${app.packageName}"

        val share = click(main, d.btnShareApp)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=${app.packageName}"))
        assertEquals(store, click(main, d.btnUpdate)!!.dataString)
        assertTrue(click(main, d.btnMoreApps)!!.dataString!!.startsWith("https://play.google.com/store/apps/dev?id="))
        for (premium in listOf(d.btnPrem, d.btnPremiumFeatures, d.btnRemoveAds))
            assertEquals(PremiumActivity::class.java.name, opened(main, premium))

        assertNull(click(main, d.btnRateApp))
        assertEquals(store, click(main, dialog()!!.findViewById<View>(R.id.btn_Ok))!!.dataString)
        assertNull(dialog())

        assertNull(click(main, d.btnPrivacyPolicy))
        assertTrue(dialog()!!.findViewById<View>(R.id.btn_donePrivacy).isShown)
        dialog()!!.findViewById<View>(R.id.btn_donePrivacy).performClick()

        assertNull(click(main, d.btnContactsUs))
        dialog()!!.findViewById<TextView>(R.id.et_feedback).text = "works & well"
        val mail = click(main, dialog()!!.findViewById(R.id.btn_send))!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.dataString!!.startsWith("mailto:"))
        assertTrue(mail.dataString!!.contains("to=support@app.example&body=works%20%26%20well"))

        main.binding.btnNavigation.performClick()
        assertTrue(slid(main.binding.drawerLayout).isDrawerOpen(GravityCompat.START))
        assertNull(click(main, d.btnHome))
        assertFalse(slid(main.binding.drawerLayout).isDrawerOpen(GravityCompat.START))

        assertEquals(SettingsActivity::class.java.name, opened(main, d.btnSettings))
        assertTrue(main.isFinishing)
    }
}
