package cloud.zalneren.backup.restore.backup

import android.content.Intent
import android.provider.ContactsContract
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.BackupBackgroundService
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.utils.Common
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** B1: the phone's contacts, backed up from the backup screen, reach <app name>/Contacts/ on Drive. */
@RunWith(RobolectricTestRunner::class)
class B1ContactsBackupTest {
    private val rig = BackupRig()
    private val context = rig.context

    @After
    fun close() = rig.close()

    @Test
    fun contactsAreUploadedAsOneContactFile() {
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        // The contacts category chosen, the backup screen open.
        Common.currentRequestType = context.getString(R.string.contacts)
        Robolectric.buildActivity(BackupActivity::class.java).setup()

        // The screen counts the contacts first, then starts the upload.
        val processing = Intent(context, BackupBackgroundService::class.java).setAction("turnProcessingOn")
        val controller = Robolectric.buildService(BackupBackgroundService::class.java, processing).create().startCommand(0, 1)
        rig.await("the contacts to be read") {
            WorkManager.getInstance(context).getWorkInfosByTag("PROCESS").get().single().state == WorkInfo.State.SUCCEEDED
        }
        assertEquals("2", Common.totalNumOfContacts)
        controller.withIntent(Intent(context, BackupBackgroundService::class.java).setAction("turnOn")).startCommand(0, 2)
        rig.await("the backup to end") { shadowOf(controller.get()).isStoppedBySelf }

        val files = rig.driveFiles(context.getString(R.string.contacts))
        assert(files.keys.single().endsWith(".contact"))
        val contacts = JsonParser.parseString(String(files.values.single())).asJsonArray
        assertEquals(listOf("Ann", "Bob"), contacts.map { it.asJsonObject["NAME"].asString })
        assertEquals("ann@example.com", contacts[0].asJsonObject["EMAIL_LIST"].asJsonArray[0].asString)
    }
}
