package cloud.zalneren.backup.restore.restore

import android.Manifest
import android.accounts.AccountManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.worker.ensureParentFolder
import cloud.zalneren.backup.restore.backup.worker.getDriveService
import cloud.zalneren.backup.restore.restore.receiver.RestoreReceiver
import cloud.zalneren.backup.restore.restore.service.RestoreBackgroundService
import cloud.zalneren.backup.restore.restore.ui.RestoreActivity
import cloud.zalneren.backup.restore.restore.ui.RestoreChoiceActivity
import cloud.zalneren.backup.restore.restore.ui.RestoreListActivity
import cloud.zalneren.backup.restore.restore.ui.RestoreProcessActivity
import cloud.zalneren.backup.restore.sms.ui.ConversationViewActivity
import cloud.zalneren.backup.restore.sms.ui.ViewActivity
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.api.client.http.ByteArrayContent
import com.google.api.services.drive.model.File
import localdrive.DriveServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.job

/**
 * The restore jobs R1 to R7 through the restore screens, with the backups on the local Drive
 * server (written there in the backup's format) and the device's data in providers the test
 * registers.
 */
@RunWith(RobolectricTestRunner::class)
class RestoreJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: DriveServer

    /** A provider keeping every row in one SQLite table per path (contacts, calendar, call log, SMS). */
    class TableProvider : ContentProvider() {
        val db: SQLiteDatabase = SQLiteDatabase.create(null)
        override fun onCreate() = true
        private fun table(uri: Uri): String {
            // Every SMS box (inbox, sent, ...) is one table, as on the device.
            val name = if (uri.authority == "sms") "sms" else uri.pathSegments.joinToString("_")
            db.execSQL("CREATE TABLE IF NOT EXISTS $name (_id INTEGER PRIMARY KEY, row TEXT)")
            return name
        }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            gate?.await()
            val name = table(uri)
            val columns = db.rawQuery("PRAGMA table_info($name)", null).use { c -> List(c.count) { c.moveToNext(); c.getString(1) } }
            values!!.keySet().filter { it !in columns }.forEach { db.execSQL("ALTER TABLE $name ADD COLUMN $it") }
            return Uri.withAppendedPath(uri, db.insert(name, null, values).toString())
        }
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            try {
                db.query(table(uri), p, s, a, null, null, o)
            } catch (e: Exception) {
                // A column no row has written yet: no row matches.
                MatrixCursor(p ?: arrayOf("lookup"))
            }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        fun rows(table: String, column: String): List<String?> = try {
            db.rawQuery("SELECT $column FROM $table", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        } catch (e: android.database.sqlite.SQLiteException) {
            emptyList() // nothing written to that table yet
        }
        companion object {
            /** When set, writing waits for it, so a test can act while the restore runs. */
            var gate: CountDownLatch? = null
        }
    }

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
        shadowOf(context).grantPermissions(
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.READ_SMS, "android.permission.WRITE_SMS"
        )
    }

    @After
    fun stop() {
        TableProvider.gate?.countDown()
        TableProvider.gate = null
        // The restore screens keep the chosen files in shared lists, which outlive a test.
        common_ads.imagePathsList.clear()
        common_ads.allImagePathsList.clear()
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        System.clearProperty("drive.rootUrl")
        server.close()
    }

    private fun idleUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 120_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A backup file where the backup puts it: <app name>/<category>/<name>, with its appProperties. */
    private fun putBackup(category: String, name: String, content: ByteArray, numbers: String, parentName: String? = null) {
        val drive = context.getDriveService()!!
        val appFolder = context.ensureParentFolder(context.getString(R.string.app_name))
        fun folder(name: String, parents: List<String>): List<String> {
            val found = drive.files().list().setQ("'${parents[0]}' in parents and name = '$name'").execute().files
            if (found.isNotEmpty()) return listOf(found[0].id)
            return listOf(drive.files().create(File().setName(name).setMimeType(DriveServer.FOLDER_MIME).setParents(parents)).execute().id)
        }
        var parents = folder(category, appFolder)
        if (parentName != null) parents = folder(parentName, parents)
        val meta = File().setName(name).setParents(parents)
            .setAppProperties(mapOf("size" to content.size.toString(), "numbers" to numbers, "backupDate" to "16:12:26 10:00"))
        val create = drive.files().create(meta, ByteArrayContent("application/octet-stream", content))
        create.mediaHttpUploader.setDirectUploadEnabled(true)
        create.execute()
    }

    private fun <T : android.app.Activity> launch(cls: Class<T>, extra: String? = null): T =
        Robolectric.buildActivity(cls, Intent(context, cls).apply { extra?.let { putExtra("REQUIREDFOLDER", it) } }).setup().get()

    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        return List(list.childCount) { list.getChildAt(it) }
    }

    private fun texts(view: View): List<String> = if (view is android.view.ViewGroup)
        (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else listOfNotNull((view as? android.widget.TextView)?.text?.toString())

    /** The backups of one category listed, the first one tapped and the dialog's button pressed. */
    private fun openBackup(category: Int, button: Int) {
        Common.currentRequestType = context.getString(category)
        val list = launch(RestoreListActivity::class.java, context.getString(category))
        val recycler = list.findViewById<RecyclerView>(R.id.rvImages)
        idleUntil("the backups listed") { recycler.adapter?.itemCount ?: 0 > 0 }
        rows(recycler)[0].performClick()
        idleUntil("the selection dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(button)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
    }

    /** The one documents backup folder listed, tapped, and its restore confirmed. */
    private fun chooseTheDocumentsFolder() {
        Common.currentRequestType = context.getString(R.string.documents)
        val list = launch(RestoreListActivity::class.java, context.getString(R.string.documents))
        val recycler = list.findViewById<RecyclerView>(R.id.rvImages)
        // Signed in, the screen lists the folders twice (onCreateCheckPath), each time with a
        // new adapter: the tap waits for both, or the second list drops its selection.
        idleUntil("the folders listed") { recycler.adapter?.itemCount ?: 0 == 1 && list.lifecycleScope.coroutineContext.job.children.none() }
        rows(recycler)[0].performClick()
        list.findViewById<View>(R.id.btnRestore).performClick()
        idleUntil("the selection dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnOk)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
    }

    /** The progress notification's Cancel (a broadcast to RestoreReceiver) handed on to the service. */
    private fun cancelFromTheNotification(service: RestoreBackgroundService) {
        idleUntil("the progress notification") { shadowOf(service).lastForegroundNotification != null }
        val cancel = android.app.PendingIntent.getBroadcast(
            context, 0, Intent(context, RestoreReceiver::class.java).setAction("off_action_cancel"),
            android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_NO_CREATE
        )
        cancel!!.send()
        var stop: Intent? = null
        idleUntil("the receiver's stop request") { shadowOf(context).nextStartedService?.also { stop = it } != null }
        assertEquals("turnOffCancel", stop!!.action)
        service.onStartCommand(stop, 0, 2)
    }

    private fun nextActivity(): Intent {
        var intent: Intent? = null
        idleUntil("an activity started") { shadowOf(context).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** Start pressed on the restore screen and confirmed; the service the screen starts runs. */
    private fun startRestore(): RestoreBackgroundService {
        val process = Robolectric.buildActivity(RestoreProcessActivity::class.java, nextActivity()).setup().get()
        process.findViewById<View>(R.id.btnStart).performClick()
        idleUntil("the confirm dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnOk)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        var started: Intent? = null
        idleUntil("the restore service started") { shadowOf(context).nextStartedService?.also { started = it } != null }
        assertEquals("turnOn", started!!.action)
        return Robolectric.buildService(RestoreBackgroundService::class.java, started).create().startCommand(0, 1).get()
    }

    private fun restoreWork(): List<WorkInfo> = WorkManager.getInstance(context).getWorkInfosByTag("RESTORE").get()

    @Test
    fun R1_categoryFoldersThenBackupsListed() {
        putBackup(context.getString(R.string.contacts), "16-12-2026,10.00.00.contact", "[]".toByteArray(), "0")
        putBackup(context.getString(R.string.sms), "16-12-2026,10.00.00.sms", "[]".toByteArray(), "0")
        putBackup(context.getString(R.string.photos), "a.jpg", "x".toByteArray(), "", "DCIM")

        val choice = launch(RestoreChoiceActivity::class.java)
        choice.findViewById<View>(R.id.restoreSystems).performClick()
        val restore = Robolectric.buildActivity(RestoreActivity::class.java, nextActivity()).setup().get()
        val categories = restore.findViewById<RecyclerView>(R.id.rvImages)
        idleUntil("the category folders") { categories.adapter?.itemCount ?: 0 == 2 }
        assertEquals(
            setOf(context.getString(R.string.contacts), context.getString(R.string.sms)),
            rows(categories).flatMap { texts(it) }.filter { it.isNotEmpty() }.toSet()
        )

        rows(categories).first { context.getString(R.string.contacts) in texts(it) }.performClick()
        val opened = nextActivity()
        assertEquals(context.getString(R.string.contacts), opened.getStringExtra("REQUIREDFOLDER"))
        val list = Robolectric.buildActivity(RestoreListActivity::class.java, opened).setup().get()
        val backups = list.findViewById<RecyclerView>(R.id.rvImages)
        idleUntil("the backups") { backups.adapter?.itemCount ?: 0 == 1 }
        assertTrue(texts(rows(backups)[0]).contains("16-12-2026,10.00.00.contact"))
    }

    @Test
    fun R2_contactsAndSmsBackupsPreviewed() {
        putBackup(context.getString(R.string.contacts), "16-12-2026,10.00.00.contact",
            """[{"NAME":"Ann","EMAIL_LIST":["ann@example.com"],"PHONE_NUMBERS":["+100"]}]""".toByteArray(), "1")
        openBackup(R.string.contacts, R.id.btnView)
        val view = Robolectric.buildActivity(ViewActivity::class.java, nextActivity()).setup().get()
        val contacts = view.findViewById<RecyclerView>(R.id.rvFiles)
        idleUntil("the contacts") { contacts.adapter?.itemCount ?: 0 == 1 }
        assertTrue(texts(rows(contacts)[0]).containsAll(listOf("Ann", "+100")))

        // A call-log preview finds a call by its number.
        putBackup(context.getString(R.string.callLogs), "16-12-2026,10.00.00.log",
            """[{"number":"+300","type":2,"date":3000,"duration":61},{"number":"+400","type":1,"date":4000,"duration":5}]""".toByteArray(), "2")
        openBackup(R.string.callLogs, R.id.btnView)
        val calls = Robolectric.buildActivity(ViewActivity::class.java, nextActivity()).setup().get()
        val callList = calls.findViewById<RecyclerView>(R.id.rvFiles)
        idleUntil("the calls") { callList.adapter?.itemCount ?: 0 == 2 }
        calls.findViewById<androidx.appcompat.widget.SearchView>(R.id.searchView).setQuery("+4", false)
        idleUntil("the call found") { callList.adapter!!.itemCount == 1 }
        assertTrue(texts(rows(callList)[0]).contains("+400"))

        putBackup(context.getString(R.string.sms), "16-12-2026,10.00.00.sms",
            """[{"item":{"first":"+200","second":[{"address":"+200","body":"hi","date":5,"type":1,"dateSent":4,"isLocked":0,"isSeen":1,"status":-1,"id":1}]}}]""".toByteArray(), "1")
        openBackup(R.string.sms, R.id.btnView)
        val conversations = Robolectric.buildActivity(ConversationViewActivity::class.java, nextActivity()).setup().get()
        val list = conversations.findViewById<RecyclerView>(R.id.rvImages)
        idleUntil("the conversations") { list.adapter?.itemCount ?: 0 == 1 }
        assertTrue(texts(rows(list)[0]).containsAll(listOf("+200", "hi")))
    }

    @Test
    fun R3_contactsCalendarAndCallLogsWritten() {
        val contacts = Robolectric.setupContentProvider(TableProvider::class.java, "com.android.contacts")
        val calendar = Robolectric.setupContentProvider(TableProvider::class.java, "com.android.calendar")
        val callLog = Robolectric.setupContentProvider(TableProvider::class.java, "call_log")

        putBackup(context.getString(R.string.contacts), "16-12-2026,10.00.00.contact",
            """[{"NAME":"Ann","EMAIL_LIST":["ann@example.com"],"PHONE_NUMBERS":["+100"]}]""".toByteArray(), "1")
        openBackup(R.string.contacts, R.id.btnOk)
        startRestore()
        idleUntil("the contact written") { restoreWork().all { it.state.isFinished } }
        assertEquals(listOf("Ann", "+100", "ann@example.com"), contacts.rows("data", "coalesce(data3, data1)"))

        putBackup(context.getString(R.string.calendar), "16-12-2026,10.00.00.cal",
            """[{"id":7,"title":"Dentist","description":"","startTime":1000,"endTime":2000,"calendarId":1}]""".toByteArray(), "1")
        openBackup(R.string.calendar, R.id.btnOk)
        startRestore()
        idleUntil("the event written") { calendar.rows("events", "title").isNotEmpty() && restoreWork().all { it.state.isFinished } }
        assertEquals(listOf("Dentist"), calendar.rows("events", "title"))
        assertEquals(listOf("15"), calendar.rows("reminders", "minutes"))

        putBackup(context.getString(R.string.callLogs), "16-12-2026,10.00.00.log",
            """[{"number":"+300","type":2,"date":3000,"duration":61}]""".toByteArray(), "1")
        openBackup(R.string.callLogs, R.id.btnOk)
        startRestore()
        idleUntil("the call written") { callLog.rows("calls", "number").isNotEmpty() && restoreWork().all { it.state.isFinished } }
        assertEquals(listOf("61"), callLog.rows("calls", "duration"))
    }

    /** A calendar that takes no event, so the calendar restore's run fails. */
    class RefusingProvider : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun R3_aFailedRestoreIsNotShownAsDoneAndItsServiceStops() {
        Robolectric.setupContentProvider(RefusingProvider::class.java, "com.android.calendar")
        putBackup(context.getString(R.string.calendar), "16-12-2026,10.00.00.cal",
            """[{"id":7,"title":"Dentist","description":"","startTime":1000,"endTime":2000,"calendarId":1}]""".toByteArray(), "1")
        openBackup(R.string.calendar, R.id.btnOk)
        val service = startRestore()
        idleUntil("the failure told") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == context.getString(R.string.failed) }
        assertEquals(WorkInfo.State.FAILED, restoreWork().single().state)
        assertTrue(RestoreProcessActivity.binding.footerText.text.toString() != "100%")
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun R4_smsInsertedOnceWhenRestoredTwice() {
        val sms = Robolectric.setupContentProvider(TableProvider::class.java, "sms")
        putBackup(context.getString(R.string.sms), "16-12-2026,10.00.00.sms",
            """[{"item":{"first":"+200","second":[{"address":"+200","body":"hi","date":5,"type":1,"dateSent":4,"isLocked":0,"isSeen":1,"status":-1,"id":1},{"address":"+200","body":"bye","date":9,"type":2,"dateSent":8,"isLocked":0,"isSeen":1,"status":-1,"id":2}]}}]""".toByteArray(), "1")
        repeat(2) {
            openBackup(R.string.sms, R.id.btnOk)
            startRestore()
            idleUntil("the messages written") { restoreWork().isNotEmpty() && restoreWork().all { it.state.isFinished } }
        }
        assertEquals(listOf("hi", "bye"), sms.rows("sms", "body"))
    }

    @Test
    fun R5_mediaFilesWrittenToStorageExistingOnesSkipped() {
        val folder = "RestoreTest${System.nanoTime()}"
        putBackup(context.getString(R.string.documents), "a.txt", "new a".toByteArray(), "", folder)
        putBackup(context.getString(R.string.documents), "b.txt", "new b".toByteArray(), "", folder)
        val target = java.io.File("/storage/emulated/0/$folder")
        target.mkdirs()
        java.io.File(target, "a.txt").writeText("old a")
        try {
            chooseTheDocumentsFolder()
            startRestore()
            idleUntil("the files restored") { restoreWork().all { it.state.isFinished } && java.io.File(target, "b.txt").exists() }
            assertEquals("old a", java.io.File(target, "a.txt").readText())
            assertEquals("new b", java.io.File(target, "b.txt").readText())
        } finally {
            target.deleteRecursively()
        }
    }

    @Test
    fun R6_apkHandedToTheInstaller() {
        putBackup(context.getString(R.string.apps), "16:12:26 10:00,Notes", "apk bytes".toByteArray(), "")
        Common.currentRequestType = context.getString(R.string.apps)
        val list = launch(RestoreListActivity::class.java, context.getString(R.string.apps))
        val recycler = list.findViewById<RecyclerView>(R.id.rvImages)
        idleUntil("the apps listed") { recycler.adapter?.itemCount ?: 0 == 1 }
        // The backup's row names its app.
        assertTrue(rows(recycler)[0].findViewById<android.widget.TextView>(R.id.directoryName).let { it.isShown && it.text == "Notes" })
        rows(recycler)[0].performClick()
        val installer = nextActivity()
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertEquals("cloud.zalneren.backup.restore.fileprovider", installer.data!!.authority)
        assertTrue(installer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun R7_cancelFromTheNotificationStopsTheRun() {
        val contacts = Robolectric.setupContentProvider(TableProvider::class.java, "com.android.contacts")
        val many = (1..400).joinToString(",", "[", "]") { """{"NAME":"N$it","EMAIL_LIST":[],"PHONE_NUMBERS":["$it"]}""" }
        putBackup(context.getString(R.string.contacts), "16-12-2026,10.00.00.contact", many.toByteArray(), "400")
        openBackup(R.string.contacts, R.id.btnOk)
        // The first contact's write waits until the cancel is handled, however slow the machine.
        TableProvider.gate = CountDownLatch(1)
        val service = startRestore()
        cancelFromTheNotification(service)
        TableProvider.gate!!.countDown()

        idleUntil("the run cancelled") { restoreWork().all { it.state.isFinished } }
        assertEquals(WorkInfo.State.CANCELLED, restoreWork().single().state)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(contacts.rows("raw_contacts", "_id").size < 400)
    }

    @Test
    fun R7_cancelDuringADownloadPostsNoFailure() {
        val folder = "RestoreCancelTest${System.nanoTime()}"
        putBackup(context.getString(R.string.documents), "a.txt", "new a".toByteArray(), "", folder)
        try {
            chooseTheDocumentsFolder()
            // Drive stops answering, so the worker's first call waits while the person cancels.
            val drive = ServerSocket(0, 50, InetAddress.getLoopbackAddress()).apply { soTimeout = 120_000 }
            System.setProperty("drive.rootUrl", "http://${drive.inetAddress.hostAddress}:${drive.localPort}/")
            val service = startRestore()
            val call = drive.accept()
            cancelFromTheNotification(service)
            drive.close()
            call.close()

            // The call fails after the cancel; a failure reported for it would show within seconds.
            val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
            fun failures() = notifications.allNotifications.filter { it.extras.getString(Notification.EXTRA_TITLE) == "Restore Failed" }
            val end = System.currentTimeMillis() + 3_000
            while (failures().isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(emptyList<Notification>(), failures())
        } finally {
            java.io.File("/storage/emulated/0/$folder").deleteRecursively()
        }
    }
}
