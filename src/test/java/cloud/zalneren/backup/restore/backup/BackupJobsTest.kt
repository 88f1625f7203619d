package cloud.zalneren.backup.restore.backup

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.app.role.RoleManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CallLog
import android.provider.ContactsContract
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.PremiumActivity
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.backup.ui.BackupAllSelectionActivity
import cloud.zalneren.backup.restore.backup.ui.BackupChoiceActivity
import cloud.zalneren.backup.restore.backup.ui.BackupSelectionActivity
import cloud.zalneren.backup.restore.backup.ui.CategoriesActivityy
import cloud.zalneren.backup.restore.backup.worker.ensureParentFolder
import cloud.zalneren.backup.restore.backup.worker.ensureSubFolder
import cloud.zalneren.backup.restore.backup.worker.ensureSubFolderId
import cloud.zalneren.backup.restore.backup.worker.findFolderId
import cloud.zalneren.backup.restore.backup.worker.getDriveService
import cloud.zalneren.backup.restore.base.ui.MainActivity
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.base.ui.documents.AllDocumentFilesActivity
import cloud.zalneren.backup.restore.base.ui.documents.MediaDocumentsActivity
import cloud.zalneren.backup.restore.shell.idle
import cloud.zalneren.backup.restore.shell.own
import cloud.zalneren.backup.restore.shell.visibleTexts
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.android.billingclient.api.BillingClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.api.client.http.FileContent
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The backup jobs B1, B2, B3 driven from the screens the person taps, with Drive on the local server. */
@RunWith(RobolectricTestRunner::class)
class BackupJobsTest {
    private val rig = BackupRig()
    private val context = rig.context as Application

    @After
    fun close() {
        // The screens keep the choice in shared state, which outlives a test.
        common_ads.allImagePathsList.clear()
        common_ads.isLongPress = false
        Common.selectedCategoryList.clear()
        rig.close()
    }

    /** Opens the activity the last screen started, as Android would. */
    private fun <T : Activity> next(cls: Class<T>): T {
        var intent: Intent? = null
        rig.await("${cls.simpleName} to be started") { shadowOf(context).nextStartedActivity?.also { intent = it } != null }
        assertEquals(cls.name, intent!!.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** On the backup screen: counting first, then Start, then the upload to its end. */
    private fun backUp(screen: BackupActivity) {
        rig.runService("turnProcessingOn")
        val start = screen.findViewById<View>(R.id.btnStart)
        rig.await("the start button") { start.visibility == View.VISIBLE }
        start.performClick()
        rig.runService("turnOn")
        rig.await("the backup to end") { shadowOf(rig.service!!.get()).isStoppedBySelf }
        val done = screen.getString(R.string.backupCompletedSuccessfully)
        rig.await("the screen to tell it is done") {
            ShadowDialog.getLatestDialog()?.let { it.isShowing && done in visibleTexts(it.window!!.decorView) } == true
        }
    }

    /** The phone's call log: one call. */
    class DeviceCalls : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION)).apply {
                addRow(arrayOf("555 987-6543", CallLog.Calls.INCOMING_TYPE, 1_700_000_000_000, 42))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test(timeout = 120_000)
    fun B1_contactsFromTheCategoryScreenToDrive() {
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        Robolectric.buildActivity(BackupSelectionActivity::class.java).setup().get()
            .findViewById<View>(R.id.backupSystems).performClick()
        next(CategoriesActivityy::class.java).findViewById<View>(R.id.backupContacts).performClick()
        backUp(next(BackupActivity::class.java))

        val files = rig.driveFiles(context.getString(R.string.contacts))
        assertTrue(files.keys.toString(), files.keys.single().endsWith(".contact"))
        val contacts = JsonParser.parseString(String(files.values.single())).asJsonArray
        assertEquals(listOf("Ann", "Bob"), contacts.map { it.asJsonObject["NAME"].asString })
        assertEquals("ann@example.com", contacts[0].asJsonObject["EMAIL_LIST"].asJsonArray[0].asString)
    }

    @Test(timeout = 120_000)
    fun B2_backupAllOnlyWhenBoughtThenEachChosenCategoryToDrive() {
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        Robolectric.setupContentProvider(DeviceCalls::class.java, CallLog.AUTHORITY)
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(context).clearNextStartedActivities()
        // Not bought: the buy dialog, and no screen.
        main.findViewById<View>(R.id.btnBackupAll).performClick()
        idle(1)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(context).nextStartedActivity)
        ShadowDialog.getLatestDialog().dismiss()

        try {
            own(context, BillingClient.ProductType.INAPP, "backup_all_one_feature")
            main.findViewById<View>(R.id.btnBackupAll).performClick()
            next(BackupChoiceActivity::class.java).findViewById<View>(R.id.backupSystems).performClick()
            val selection = next(BackupAllSelectionActivity::class.java)
            selection.findViewById<CompoundButton>(R.id.contactsSwitch).isChecked = true
            selection.findViewById<CompoundButton>(R.id.callogsSwitch).isChecked = true
            selection.findViewById<View>(R.id.btnContinue).performClick()
            backUp(next(BackupActivity::class.java))
        } finally {
            BillingClient.setOwnedPurchases(BillingClient.ProductType.INAPP, emptyList())
        }

        assertTrue(rig.driveFiles(context.getString(R.string.contacts)).keys.single().endsWith(".contact"))
        assertTrue(rig.driveFiles(context.getString(R.string.callLogs)).keys.single().endsWith(".log"))
    }

    @Test(timeout = 120_000)
    fun backupAllSmsSwitchGoesOffWhenTheDefaultSmsRequestIsRefused() {
        shadowOf(context.getSystemService(RoleManager::class.java)).addAvailableRole(RoleManager.ROLE_SMS)
        val intent = Intent(context, BackupAllSelectionActivity::class.java).putExtra("type", context.getString(R.string.systemBackup))
        val selection = Robolectric.buildActivity(BackupAllSelectionActivity::class.java, intent).setup().get()
        val sms = selection.findViewById<CompoundButton>(R.id.smsSwitch)
        sms.isChecked = true
        shadowOf(selection).receiveResult(shadowOf(selection).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertFalse(sms.isChecked)
    }

    @Test(timeout = 120_000)
    fun B3_documentChosenInTheBrowserToItsFolderOnDrive() {
        // Shared storage as on the phone, where the sub-path is what follows ".../0/".
        val root = File(System.getProperty("java.io.tmpdir"), "b-three/storage/emulated/0").apply { deleteRecursively() }
        val plan = File(root, "Docs/Work/plan.pdf").apply { parentFile!!.mkdirs(); writeText("the plan") }
        File(root, "Docs/Work/notes.txt").writeText("notes")
        Robolectric.buildActivity(BackupSelectionActivity::class.java).setup().get()
            .findViewById<View>(R.id.backupFiles).performClick()
        next(CategoriesActivityy::class.java).findViewById<View>(R.id.backupDocuments).performClick()
        next(AllDocumentFilesActivity::class.java)

        // The folder opened in the documents browser, the plan picked, then backup.
        val intent = Intent(context, MediaDocumentsActivity::class.java).putExtra("path", plan.parent)
        val browser = Robolectric.buildActivity(MediaDocumentsActivity::class.java, intent).setup().get()
        val list = browser.findViewById<RecyclerView>(R.id.rvImages)
        rig.await("the folder's documents") { (list.adapter?.itemCount ?: 0) == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.documentName).text == plan.name }.performLongClick()
        browser.findViewById<View>(R.id.btnBackup).performClick()
        rig.await("the selection dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnOk) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        backUp(next(BackupActivity::class.java))

        val files = rig.driveFiles(context.getString(R.string.documents), "Docs/Work")
        assertEquals(listOf(plan.name), files.keys.toList())
        assertEquals("the plan", String(files.values.single()))
    }

    @Test(timeout = 120_000)
    fun signedOutBackupScreenSignsInThenMakesTheAppFolderAndCounts() {
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        Common.currentRequestType = context.getString(R.string.contacts)
        val screen = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.noLoginLayout).visibility)

        screen.findViewById<View>(R.id.btnSignIn).performClick()
        val signIn = shadowOf(screen).nextStartedActivityForResult
        assertEquals(0, signIn.requestCode)
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "tester@example.com"))
        rig.await("the counting to start") { shadowOf(context).peekNextStartedService()?.action == "turnProcessingOn" }
        assertNotEquals("0", context.findFolderId(context.getString(R.string.app_name)))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.noLoginLayout).visibility)
    }

    @Test(timeout = 120_000)
    fun photosAlreadyOnDriveAreMarkedAndNotUploadedAgain() = photosOnDriveAreNotUploadedAgain(2)

    @Test(timeout = 120_000)
    fun onePhotoAlreadyOnDriveIsMarkedAndNotUploadedAgain() = photosOnDriveAreNotUploadedAgain(1)

    private fun photosOnDriveAreNotUploadedAgain(onDrive: Int) {
        val camera = File(System.getProperty("java.io.tmpdir"), "b-three-photos/storage/emulated/0/DCIM/Camera")
            .apply { deleteRecursively(); mkdirs() }
        val photos = listOf("a.jpg", "b.jpg", "c.jpg").map { File(camera, it).apply { writeText(it) } }
        // The first onDrive of them are on Drive from an earlier backup.
        val drive = context.getDriveService()!!
        context.ensureParentFolder(context.getString(R.string.app_name))
        val folder = context.ensureSubFolderId("DCIM/Camera", ensureSubFolder(context, context.getString(R.string.photos)))
        for (photo in photos.take(onDrive)) {
            drive.files().create(com.google.api.services.drive.model.File().setName(photo.name).setParents(listOf(folder)),
                FileContent("image/jpeg", photo)).apply { mediaHttpUploader.setDirectUploadEnabled(true) }.execute()
        }
        // The three chosen in the photos browser.
        Common.currentRequestType = context.getString(R.string.photos)
        photos.forEach { common_ads.allImagePathsList.add(MenuItemState(it.path, it.path, it.path, false, 0)) }
        backUp(Robolectric.buildActivity(BackupActivity::class.java).setup().get())

        val names = drive.files().list().setQ("'$folder' in parents").execute().files.map { it.name }
        assertEquals(listOf("a.jpg", "b.jpg", "c.jpg"), names.sorted())
    }

    @Test(timeout = 120_000)
    fun categoryScreenOpensBackupAllAndAutoBackupOnlyWhenBought() {
        val intent = Intent(context, CategoriesActivityy::class.java).putExtra("type", context.getString(R.string.systemBackup))
        val categories = Robolectric.buildActivity(CategoriesActivityy::class.java, intent).setup().get()
        categories.findViewById<View>(R.id.backupAllSystem).performClick()
        next(PremiumActivity::class.java)
        categories.findViewById<View>(R.id.autoBackup).performClick()
        next(PremiumActivity::class.java)
    }
}
