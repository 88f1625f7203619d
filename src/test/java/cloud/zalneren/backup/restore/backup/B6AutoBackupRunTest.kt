package cloud.zalneren.backup.restore.backup

import android.app.Application
import android.content.Context
import android.provider.ContactsContract
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.AutoBackupBackgroundService
import cloud.zalneren.backup.restore.backup.worker.AutoBackupWorkerClass
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** B6: the periodic auto-backup run uploads the categories saved by the auto-backup screen. */
@RunWith(RobolectricTestRunner::class)
class B6AutoBackupRunTest {
    private val rig = BackupRig()
    private val context = rig.context

    @After
    fun close() = rig.close()

    @Test
    fun periodicRunUploadsTheSavedCategories() {
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        // What the auto-backup screen saves: the categories, and Wi-Fi as the network to use.
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
            .putString("AutoSelectionKey", "[\"${context.getString(R.string.contacts)}\"]").commit()
        context.getSharedPreferences("autoBackupStateDetails", Context.MODE_PRIVATE).edit()
            .putString("isWifi", "true").commit()
        // Saving the schedule also marks its first run, right away, as one to skip.
        cloud.zalneren.backup.restore.utils.Common.isNotManualBackup = true
        val schedule = PeriodicWorkRequest.Builder(AutoBackupWorkerClass::class.java, 24, TimeUnit.HOURS)
            .addTag("AUTOBACKUP").build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("AUTOBACKUP", ExistingPeriodicWorkPolicy.UPDATE, schedule).result.get()

        assertEquals(null, shadowOf(context as Application).peekNextStartedService())
        WorkManagerTestInitHelper.getTestDriver(context)!!.setPeriodDelayMet(schedule.id)

        val started = shadowOf(context as Application).nextStartedService
        assertEquals(AutoBackupBackgroundService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(AutoBackupBackgroundService::class.java, started).create().startCommand(0, 1).get()
        rig.await("the service to finish") { shadowOf(service).isStoppedBySelf }

        val files = rig.driveFiles(context.getString(R.string.contacts))
        assertEquals(1, files.size)
        assert(files.keys.single().endsWith(".contact"))
        val contacts = JsonParser.parseString(String(files.values.single())).asJsonArray
        assertEquals(listOf("Ann", "Bob"), contacts.map { it.asJsonObject["NAME"].asString })
        assertEquals("5551234567", contacts[0].asJsonObject["PHONE_NUMBERS"].asJsonArray[0].asString)
    }
}
