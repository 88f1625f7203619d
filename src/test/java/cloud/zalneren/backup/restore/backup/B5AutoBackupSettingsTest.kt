package cloud.zalneren.backup.restore.backup

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.AutoBackupActivity
import cloud.zalneren.backup.restore.backup.worker.findFolderId
import cloud.zalneren.backup.restore.base.ui.MainActivity
import cloud.zalneren.backup.restore.shell.idle
import cloud.zalneren.backup.restore.shell.own
import cloud.zalneren.backup.restore.shell.visibleTexts
import cloud.zalneren.backup.restore.utils.Common
import com.android.billingclient.api.BillingClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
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
import java.util.concurrent.TimeUnit

/** B5: the auto-backup settings, once bought, save one periodic backup work, keep it at restart, update it and cancel it. */
@RunWith(RobolectricTestRunner::class)
class B5AutoBackupSettingsTest {
    private val rig = BackupRig()
    private val context = rig.context

    @After
    fun close() {
        BillingClient.setOwnedPurchases(BillingClient.ProductType.SUBS, emptyList())
        // Saving marks this process's runs as not to back up (Common.isNotManualBackup); the next test is a new process.
        Common.isNotManualBackup = false
        Common.selectedCategoryAutoList.clear()
        rig.close()
    }

    private fun work(): List<WorkInfo> = WorkManager.getInstance(context).getWorkInfosForUniqueWork("AUTOBACKUP").get()

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle(1)
    }

    private fun clickInDialog(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle(2)
    }

    private fun openSettings() = Robolectric.buildActivity(AutoBackupActivity::class.java).setup().get().also { idle(1) }

    @Test(timeout = 180_000)
    fun scheduleSavedKeptAfterRestartUpdatedAndCancelled() {
        // Not bought: the main screen's button shows the buy dialog and opens nothing.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1)
        click(main, R.id.btnAutoBackup)
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains(context.getString(R.string.autoBackupDesc)))
        assertNull(shadowOf(main).nextStartedActivity)
        ShadowDialog.getLatestDialog().dismiss()

        own(context, BillingClient.ProductType.SUBS, "auto_backup")
        click(main, R.id.btnAutoBackup)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(AutoBackupActivity::class.java.name, opened.component!!.className)
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        val screen = Robolectric.buildActivity(AutoBackupActivity::class.java, opened).setup().get()
        idle(1)

        // Not signed in: the Drive toggle signs in, and the app's folder is made on Drive.
        assertFalse(screen.findViewById<CompoundButton>(R.id.btnGoogleDrive).isChecked)
        click(screen, R.id.btnGoogleDrive)
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "tester@example.com"))
        rig.await("the app's folder on Drive") { context.findFolderId(context.getString(R.string.app_name)) != "0" }

        // Then apps and photos, weekly, Start and the interval dialog's OK.
        click(screen, R.id.cbApps)
        click(screen, R.id.cbPhotos)
        click(screen, R.id.rdWeekly)
        click(screen, R.id.btnStart)
        clickInDialog(R.id.btnOk)
        assertTrue(screen.isFinishing)

        val saved = work().single()
        assertEquals(WorkInfo.State.ENQUEUED, saved.state)
        assertEquals(TimeUnit.HOURS.toMillis(168), saved.periodicityInfo!!.repeatIntervalMillis)
        assertTrue(saved.tags.contains("cloud.zalneren.backup.restore.backup.worker.AutoBackupWorkerClass"))
        assertEquals("[\"${context.getString(R.string.apps)}\",\"${context.getString(R.string.photos)}\"]",
            context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getString("AutoSelectionKey", ""))
        val state = context.getSharedPreferences("autoBackupStateDetails", Context.MODE_PRIVATE)
        assertEquals("true", state.getString("isSchedualed", ""))
        assertEquals("168", state.getString("repeatInterval", ""))

        // A new process: only the saved state is left, and the screen shows the schedule (Update, Wi-Fi).
        Common.repeatInterval = ""
        Common.isSchedualed = false
        Common.isWeekly = false
        Common.backupTypeString = ""
        val again = openSettings()
        assertEquals(context.getString(R.string.update), again.findViewById<TextView>(R.id.tvStart).text.toString())
        assertTrue(again.findViewById<CompoundButton>(R.id.rdWifi).isChecked)

        // Update to fortnightly: confirm, then OK; the one work is changed, not joined by another.
        click(again, R.id.cbApps)
        click(again, R.id.rdFortnightly)
        click(again, R.id.btnStart)
        clickInDialog(R.id.btnYes)
        clickInDialog(R.id.btnOk)
        val updated = work().single()
        assertEquals(saved.id, updated.id)
        assertEquals(TimeUnit.HOURS.toMillis(336), updated.periodicityInfo!!.repeatIntervalMillis)
        assertEquals("336", state.getString("repeatInterval", ""))

        // Cancel: confirm; the work is cancelled and the saved state cleared.
        val third = openSettings()
        click(third, R.id.btnCancel)
        clickInDialog(R.id.btnYes)
        assertEquals(WorkInfo.State.CANCELLED, work().single().state)
        assertEquals("false", state.getString("isSchedualed", ""))
        assertEquals("", state.getString("repeatInterval", ""))
        assertEquals(context.getString(R.string.start), openSettings().findViewById<TextView>(R.id.tvStart).text.toString())
    }
}
