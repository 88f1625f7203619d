package cloud.zalneren.backup.restore.restore

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.worker.ensureParentFolder
import cloud.zalneren.backup.restore.backup.worker.getDriveService
import cloud.zalneren.backup.restore.restore.ui.listFolderItems
import cloud.zalneren.backup.restore.restore.ui.parseToConversationList
import cloud.zalneren.backup.restore.sms.model.ConversationItem
import cloud.zalneren.backup.restore.sms.model.Massage
import cloud.zalneren.backup.restore.utils.Common
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.api.client.http.ByteArrayContent
import com.google.api.services.drive.model.File
import kotlinx.coroutines.runBlocking
import localdrive.DriveServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

/** The rules the restore screens list and read backups by: the listing's rows and the SMS backup's parse. */
@RunWith(RobolectricTestRunner::class)
class RestoreListingRulesTest {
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
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        System.clearProperty("drive.rootUrl")
        server.close()
    }

    private fun folder(name: String, parents: List<String>) =
        context.getDriveService()!!.files().create(File().setName(name).setMimeType(DriveServer.FOLDER_MIME).setParents(parents)).execute().id

    private fun file(name: String, parent: String, properties: Map<String, String>) {
        val create = context.getDriveService()!!.files()
            .create(File().setName(name).setParents(listOf(parent)).setAppProperties(properties), ByteArrayContent("application/octet-stream", "x".toByteArray()))
        create.mediaHttpUploader.setDirectUploadEnabled(true)
        create.execute()
    }

    @Test
    fun backupsCarryTheirCountsAndMediaFoldersWithoutFilesAreLeftOut() {
        val app = context.ensureParentFolder(context.getString(R.string.app_name))
        val contacts = folder(context.getString(R.string.contacts), app)
        file("16-12-2026,10.00.00.contact", contacts, mapOf("size" to "1", "numbers" to "3", "backupDate" to "16:12:26 10:00"))
        val documents = folder(context.getString(R.string.documents), app)
        folder("Empty", listOf(documents))
        file("a.txt", folder("Docs", listOf(documents)), mapOf("size" to "1", "numbers" to ""))

        Common.currentRequestType = context.getString(R.string.contacts)
        val backups = listFolderItems(context, contacts)
        assertEquals(listOf("16-12-2026,10.00.00.contact"), backups.map { it.name })
        assertEquals(3, backups[0].fileCount)
        assertEquals("16:12:26 10:00", backups[0].id)

        Common.currentRequestType = context.getString(R.string.documents)
        assertEquals(listOf("Docs"), listFolderItems(context, documents).map { it.name })
    }

    @Test
    fun smsBackupReadsBackAsConversationsAndSingleMessages() = runBlocking {
        val json = """[{"item":{"first":"+200","second":[{"address":"+200","body":"hi","date":5,"type":1,"dateSent":4,"isLocked":0,"isSeen":1,"status":-1,"id":1}]}},""" +
            """{"address":"+300","body":"yo","date":6,"type":2,"dateSent":5,"isLocked":0,"isSeen":1,"status":-1,"id":2}]"""
        val parsed = json.parseToConversationList() as List<*>
        val conversation = parsed[0] as ConversationItem
        assertEquals("+200", conversation.item.first)
        assertEquals(listOf("hi"), conversation.item.second.map { it.body })
        assertEquals("yo", (parsed[1] as Massage).body)
    }
}
