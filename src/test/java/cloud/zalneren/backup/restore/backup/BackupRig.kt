package cloud.zalneren.backup.restore.backup

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.worker.findFolderId
import cloud.zalneren.backup.restore.backup.worker.getDriveService
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import localdrive.DriveServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.ByteArrayOutputStream
import java.nio.file.Files
import java.time.Duration

/** A signed-in phone on Wi-Fi with the local Drive server and a test WorkManager. */
class BackupRig {
    val context: Context = ApplicationProvider.getApplicationContext()
    private val server = DriveServer(Files.createTempDirectory("drive").toFile())

    init {
        System.setProperty("drive.rootUrl", server.rootUrl())
        GoogleSignIn.getSignedInAccountFromIntent(Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "tester@example.com"))
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).setMinimumLoggingLevel(Log.DEBUG).build())
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    fun close() {
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        System.clearProperty("drive.rootUrl")
        server.close()
    }

    /** Lets the workers and the main looper run until the condition holds (at most 120 s, for a busy machine). */
    fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 120_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** Names and contents of the files in the Drive folder at this path inside the app's folder. */
    fun driveFiles(vararg path: String): Map<String, ByteArray> {
        val drive = context.getDriveService()!!
        fun children(id: String) = drive.files().list().setQ("'$id' in parents")
            .setFields("nextPageToken, files(id, name, mimeType)").execute().files
        var folderId = context.findFolderId(context.getString(R.string.app_name))
        for (name in path) {
            folderId = children(folderId).firstOrNull { it.name == name && it.mimeType == DriveServer.FOLDER_MIME }?.id
                ?: return emptyMap()
        }
        return children(folderId).filter { it.mimeType != DriveServer.FOLDER_MIME }.associate { f ->
            val bytes = ByteArrayOutputStream()
            drive.files().get(f.id).executeMediaAndDownloadTo(bytes)
            f.name to bytes.toByteArray()
        }
    }
}
