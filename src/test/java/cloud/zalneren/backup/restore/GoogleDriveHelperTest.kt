package cloud.zalneren.backup.restore

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import cloud.zalneren.backup.restore.backup.worker.ensureParentFolder
import cloud.zalneren.backup.restore.backup.worker.ensureSubFolder
import cloud.zalneren.backup.restore.backup.worker.findFolderId
import cloud.zalneren.backup.restore.backup.worker.getDriveService
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.http.FileContent
import localdrive.DriveServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files

/** The app's Drive helpers (GoogleDriveHelper.kt) against the local Drive server, as a signed-in account. */
@RunWith(RobolectricTestRunner::class)
class GoogleDriveHelperTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: DriveServer

    @Before
    fun start() {
        server = DriveServer(Files.createTempDirectory("drive").toFile())
        System.setProperty("drive.rootUrl", server.rootUrl())
        GoogleSignIn.getSignedInAccountFromIntent(Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "tester@example.com"))
    }

    @After
    fun stop() {
        GoogleSignIn.getClient(context, com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        System.clearProperty("drive.rootUrl")
        server.close()
    }

    @Test
    fun appFolderIsMadeOnceAndFilesGoUnderIt() {
        val appName = context.getString(R.string.app_name)
        assertEquals("0", context.findFolderId(appName))

        val appFolder = context.ensureParentFolder(appName)
        assertEquals(1, appFolder.size)
        // A second call finds the folder instead of making another one.
        assertEquals(appFolder, context.ensureParentFolder(appName))
        assertEquals(appFolder[0], context.findFolderId(appName))

        val contacts = ensureSubFolder(context, "contacts")
        val drive = context.getDriveService()!!
        assertEquals(appFolder, drive.files().get(contacts[0]).setFields("parents").execute().parents)

        // The upload as DriveFileUpload makes it: multipart, appProperties, one request.
        val local = File(context.filesDir, "12-05-24.contact").apply { writeText("[{\"NAME\":\"Ann\"}]") }
        val meta = com.google.api.services.drive.model.File()
            .setName(local.name).setParents(contacts).setAppProperties(mapOf("size" to "16 B", "numbers" to "1"))
        val create = drive.files().create(meta, FileContent("application/octet-stream", local)).setFields("appProperties")
        create.mediaHttpUploader.setDirectUploadEnabled(true)
        assertEquals("1", create.execute().appProperties["numbers"])

        val listed = drive.files().list().setQ("'${contacts[0]}' in parents").setSpaces("drive")
            .setFields("nextPageToken, files(id, name,description,appProperties,parents,mimeType)").execute()
        assertEquals(listOf(local.name), listed.files.map { it.name })
        assertNull(listed.nextPageToken)
        val bytes = ByteArrayOutputStream()
        drive.files().get(listed.files[0].id).executeMediaAndDownloadTo(bytes)
        assertArrayEquals(local.readBytes(), bytes.toByteArray())
    }
}
