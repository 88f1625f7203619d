package cloud.zalneren.backup.restore.backup

import android.accounts.AccountManager
import android.app.Application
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
import cloud.zalneren.backup.restore.backup.service.BackupBackgroundService
import cloud.zalneren.backup.restore.backup.worker.findFolderId
import cloud.zalneren.backup.restore.backup.worker.getDriveService
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.sun.net.httpserver.HttpServer
import localdrive.DriveServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.time.Duration

/** A signed-in phone on Wi-Fi with the local Drive server and a test WorkManager. */
class BackupRig {
    val context: Context = ApplicationProvider.getApplicationContext()
    private val server = DriveServer(Files.createTempDirectory("drive").toFile())
    private val loopback = InetAddress.getLoopbackAddress()
    /** Drive's address while offline: calls to it get no answer until online() drops them. */
    private var unreachable: ServerSocket? = null
    /** A Drive that answers every call with a server error. */
    private val failing = HttpServer.create(InetSocketAddress(loopback, 0), 0).apply {
        createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
        start()
    }
    /** The backup service as Android runs it, once a start has made it. */
    var service: ServiceController<BackupBackgroundService>? = null

    init {
        GoogleSignIn.getSignedInAccountFromIntent(Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "tester@example.com"))
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).setMinimumLoggingLevel(Log.DEBUG).build())
        online()
    }

    /** On Wi-Fi, with the Drive server answering. */
    fun online() {
        System.setProperty("drive.rootUrl", server.rootUrl())
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        network(wifi)
        unreachable?.close()
    }

    /** No network: no transport, and Drive out of reach. */
    fun offline() {
        unreachable = ServerSocket(0, 50, loopback)
        System.setProperty("drive.rootUrl", "http://${loopback.hostAddress}:${unreachable!!.localPort}/")
        network(ShadowNetworkCapabilities.newInstance())
    }

    /** On Wi-Fi, with Drive answering every call with an error. */
    fun driveFails() = System.setProperty("drive.rootUrl", "http://${loopback.hostAddress}:${failing.address.port}/")

    private fun network(capabilities: NetworkCapabilities) {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    fun close() {
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        System.clearProperty("drive.rootUrl")
        server.close()
        unreachable?.close()
        failing.stop(0)
    }

    /** Hands the service each start the app asked for, in order, up to the one with this action. */
    fun runService(action: String) {
        var intent: Intent? = null
        while (intent?.action != action) {
            await("the service to be asked to $action") { shadowOf(context as Application).nextStartedService?.also { intent = it } != null }
            // A service that stopped itself is made anew by the next start, as Android does.
            service = service?.takeUnless { shadowOf(it.get()).isStoppedBySelf }?.withIntent(intent)?.startCommand(0, 2)
                ?: Robolectric.buildService(BackupBackgroundService::class.java, intent).create().startCommand(0, 1)
        }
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
