package cloud.zalneren.backup.restore.photos

import android.accounts.AccountManager
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.AutoImageUploaderBackgroundService
import cloud.zalneren.backup.restore.backup.service.BackupBackgroundService
import cloud.zalneren.backup.restore.backup.worker.getDriveService
import cloud.zalneren.backup.restore.photos.ui.AutoSyncActivity
import cloud.zalneren.backup.restore.utils.Common
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import localdrive.DriveServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/** B7: photo sync started on its screen; a new image MediaStore reports ends on the Drive server. */
@RunWith(RobolectricTestRunner::class)
class B7PhotoSyncTest {
    /** The device's image collection: one new photo. */
    class ImagesProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(photo.path)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        companion object { lateinit var photo: File }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: DriveServer

    @Before
    fun start() {
        server = DriveServer(Files.createTempDirectory("drive").toFile())
        System.setProperty("drive.rootUrl", server.rootUrl())
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setMinimumLoggingLevel(Log.DEBUG).setExecutor(SynchronousExecutor()).build()
        )
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        GoogleSignIn.getSignedInAccountFromIntent(Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "tester@example.com"))
    }

    @After
    fun stop() {
        // Turning sync on marks this process's runs as not manual and scheduled (Common outlives the test).
        Common.isNotManualBackup = false
        Common.isSchedualed = false
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        System.clearProperty("drive.rootUrl")
        server.close()
    }

    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 120_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    private fun startedService(action: String): Intent {
        val app = shadowOf(context as Application)
        var found: Intent? = null
        waitUntil {
            found = app.nextStartedService?.takeIf { it.action == action } ?: found
            found != null
        }
        return found!!
    }

    @Test
    fun newPhotoIsUploadedOnceSyncIsOn() {
        val activity = Robolectric.buildActivity(AutoSyncActivity::class.java).setup().get()
        activity.binding.btnStart.performClick()
        (ShadowDialog.getLatestDialog()).findViewById<android.view.View>(R.id.btnOk).performClick()

        val uploader = startedService("turnOn")
        assertEquals(AutoImageUploaderBackgroundService::class.java.name, uploader.component!!.className)
        Robolectric.buildService(AutoImageUploaderBackgroundService::class.java, uploader).create().startCommand(0, 1)

        ImagesProvider.photo = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/new.jpg")
            .apply { parentFile!!.mkdirs(); writeText("a new photo") }
        Robolectric.setupContentProvider(ImagesProvider::class.java, "media")
        context.contentResolver.notifyChange(Uri.parse("content://media/external/images/media/7"), null)
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)

        val sync = startedService("turnImageSyncOn")
        Robolectric.buildService(BackupBackgroundService::class.java, sync).create().startCommand(0, 2)
        val drive = context.getDriveService()!!
        waitUntil { drive.files().list().execute().files.any { it.name == "new.jpg" } }
    }
}
