package cloud.zalneren.backup.restore.backup

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.ContactsContract
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.MainApp
import cloud.zalneren.backup.restore.base.ui.MainActivity
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import cloud.zalneren.backup.restore.backup.service.BackupBackgroundService
import cloud.zalneren.backup.restore.backup.ui.AutoBackupActivity
import cloud.zalneren.backup.restore.backup.ui.BackupAllSelectionActivity
import cloud.zalneren.backup.restore.backup.ui.BackupChoiceActivity
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.backup.ui.CategoriesActivityy
import cloud.zalneren.backup.restore.backup.worker.getDriveService
import cloud.zalneren.backup.restore.utils.Common
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import localdrive.DriveServer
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.nio.file.Files

/** The backup jobs B1, B2, B3 and B5 from the screens the user starts on, with Drive on the local server. */
@RunWith(RobolectricTestRunner::class)
class BackupJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: DriveServer

    @Before
    fun start() {
        server = DriveServer(Files.createTempDirectory("drive").toFile())
        System.setProperty("drive.rootUrl", server.rootUrl())
        GoogleSignIn.getSignedInAccountFromIntent(Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "tester@example.com"))
        // Online over Wi-Fi.
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS)
    }

    @After
    fun stop() {
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        System.clearProperty("drive.rootUrl")
        server.close()
    }

    private fun idleUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(context, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    private fun clickInDialog(id: Int) {
        idleUntil("the dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(id)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }


    /** The device's contacts: one contact with a phone number. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            if (uri.pathSegments[0] == "data") MatrixCursor(arrayOf(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.NUMBER)).apply {
                addRow(arrayOf(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "555 123-4567"))
            } else MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME)).apply {
                addRow(arrayOf("1", "Ann"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private fun nextActivity(): Intent {
        var intent: Intent? = null
        idleUntil("an activity started") { shadowOf(context).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** The service the screen started with this action, run as Android runs it. */
    private fun runService(action: String) {
        var started: Intent? = null
        idleUntil("the service started with $action") {
            shadowOf(context).nextStartedService?.also { if (it.action == action) started = it } != null && started != null
        }
        Robolectric.buildService(BackupBackgroundService::class.java, started).create().startCommand(0, 1)
    }

    /** The files on Drive as "<grandparent>/<parent>/<name>". */
    private fun drivePaths(): List<String> {
        val drive = context.getDriveService()!!
        val all = drive.files().list().setFields("files(id, name, parents, mimeType)").execute().files
        val byId = all.associateBy { it.id }
        fun path(id: String?): String = byId[id]?.let { f -> (f.parents?.firstOrNull()?.let { path(it) + "/" } ?: "") + f.name } ?: ""
        return all.filter { it.mimeType != DriveServer.FOLDER_MIME }.map { path(it.id) }
    }


    /** The product bought, as Play reports it when the app checks its purchases. */
    private fun buy(type: String, product: String) {
        BillingClient.setOwnedPurchases(type, listOf(Purchase("""{"productIds":["$product"],"purchaseState":0,"purchaseToken":"t"}""", "")))
        runBlocking { (context as MainApp).purchaseManager!!.updateSubscriptionStatus() }
    }

    private fun autoBackupWork(): List<WorkInfo> = WorkManager.getInstance(context).getWorkInfosForUniqueWork("AUTOBACKUP").get()


    @Test
    fun B1_contactsChosenThenBackedUpToDrive() {
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val categories = launch(CategoriesActivityy::class.java, Intent(context, CategoriesActivityy::class.java)
            .putExtra("type", context.getString(R.string.systemBackup)))
        categories.findViewById<View>(R.id.backupContacts).performClick()
        val screen = launch(BackupActivity::class.java, nextActivity())
        // Signed in: the app folder is made on Drive and the contacts are counted first.
        runService("turnProcessingOn")
        idleUntil("the start button") { screen.findViewById<View>(R.id.btnStart).visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.btnStart).performClick()
        runService("turnOn")
        val folder = context.getString(R.string.app_name) + "/" + context.getString(R.string.contacts) + "/"
        idleUntil("the contacts file on Drive") { drivePaths().any { it.startsWith(folder) && it.endsWith(".contact") } }
    }


    @Test
    fun B2_backupAllOnlyWhenBoughtThenEveryChosenCategoryUploaded() {
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val main = launch(MainActivity::class.java)
        shadowOf(context).clearNextStartedActivities()
        main.findViewById<View>(R.id.btnBackupAll).performClick()
        // Not bought: the buy dialog, and no screen.
        idleUntil("the buy dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNull(shadowOf(context).nextStartedActivity)
        ShadowDialog.getLatestDialog().dismiss()

        buy(BillingClient.ProductType.INAPP, "backup_all_one_feature")
        main.findViewById<View>(R.id.btnBackupAll).performClick()
        val choice = launch(BackupChoiceActivity::class.java, nextActivity())
        choice.findViewById<View>(R.id.backupSystems).performClick()
        val selection = launch(BackupAllSelectionActivity::class.java, nextActivity())
        selection.findViewById<CompoundButton>(R.id.contactsSwitch).isChecked = true
        selection.findViewById<View>(R.id.btnContinue).performClick()
        val screen = launch(BackupActivity::class.java, nextActivity())
        runService("turnProcessingOn")
        idleUntil("the start button") { screen.findViewById<View>(R.id.btnStart).visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.btnStart).performClick()
        runService("turnOn")
        val folder = context.getString(R.string.app_name) + "/" + context.getString(R.string.contacts) + "/"
        idleUntil("the contacts file on Drive") { drivePaths().any { it.startsWith(folder) && it.endsWith(".contact") } }
    }

    @Test
    fun B3_chosenFilesUploadedUnderTheirSubPath() {
        val dir = java.io.File(context.getExternalFilesDir(null), "Docs/Work").apply { mkdirs() }
        val doc = java.io.File(dir, "plan.pdf").apply { writeText("plan") }
        // The documents category, then the file chosen in the documents browser.
        Common.currentRequestType = context.getString(R.string.documents)
        common_ads.allImagePathsList.clear()
        common_ads.allImagePathsList.add(MenuItemState(doc.path, doc.path, doc.path, false, 0))
        val screen = launch(BackupActivity::class.java)
        runService("turnProcessingOn")
        idleUntil("the start button") { screen.findViewById<View>(R.id.btnStart).visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.btnStart).performClick()
        runService("turnOn")
        idleUntil("the file on Drive") { drivePaths().any { it.endsWith("Work/plan.pdf") } }
    }

    @Test
    fun B5_scheduleSavedKeptAfterRestartAndCancelled() {
        buy(BillingClient.ProductType.SUBS, "auto_backup")
        launch(MainActivity::class.java).findViewById<View>(R.id.btnAutoBackup).performClick()
        val screen = launch(AutoBackupActivity::class.java, nextActivity())
        // Signed in, so the Drive toggle is on; contacts are allowed, so their box is checked.
        screen.findViewById<View>(R.id.btnStart).performClick()
        clickInDialog(R.id.btnOk)

        val scheduled = autoBackupWork()
        assertEquals(1, scheduled.size)
        assertEquals(WorkInfo.State.ENQUEUED, scheduled[0].state)
        val prefs = context.getSharedPreferences("autoBackupStateDetails", Context.MODE_PRIVATE)
        assertEquals("true", prefs.getString("isSchedualed", ""))
        assertEquals("24", prefs.getString("repeatInterval", ""))

        // A new process: the schedule comes back from the saved state, so the button reads Update.
        Common.repeatInterval = ""
        Common.isSchedualed = false
        val again = launch(AutoBackupActivity::class.java)
        assertEquals(context.getString(R.string.update), again.findViewById<android.widget.TextView>(R.id.tvStart).text.toString())

        // Updating keeps one schedule.
        again.findViewById<View>(R.id.btnStart).performClick()
        clickInDialog(R.id.btnYes)
        clickInDialog(R.id.btnOk)
        assertEquals(1, autoBackupWork().count { !it.state.isFinished })

        val third = launch(AutoBackupActivity::class.java)
        third.findViewById<View>(R.id.btnCancel).performClick()
        clickInDialog(R.id.btnYes)
        assertEquals(listOf(WorkInfo.State.CANCELLED), autoBackupWork().map { it.state }.distinct())
        assertEquals("false", prefs.getString("isSchedualed", ""))
    }
}
