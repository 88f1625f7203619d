package cloud.zalneren.backup.restore.backup

import android.app.Application
import android.content.Intent
import android.provider.ContactsContract
import android.widget.FrameLayout
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.AutoBackupBackgroundService
import cloud.zalneren.backup.restore.utils.Common
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch

/** B4: the Cancel button of the backup notification stops the running backup. */
@RunWith(RobolectricTestRunner::class)
class B4CancelFromNotificationTest {
    private val rig = BackupRig()
    private val context = rig.context

    @After
    fun close() {
        DeviceContacts.gate = null
        rig.close()
    }

    @Test
    fun cancelButtonStopsTheRun() {
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        DeviceContacts.gate = CountDownLatch(1)
        Common.currentRequestType = context.getString(R.string.all)
        Common.selectedCategoryList = arrayListOf(context.getString(R.string.contacts))
        val start = Intent(context, AutoBackupBackgroundService::class.java).setAction("turnProcessingOn")
        val controller = Robolectric.buildService(AutoBackupBackgroundService::class.java, start).create().startCommand(0, 1)
        val service = controller.get()

        // The person taps Cancel on the notification the run shows.
        val notification = shadowOf(service).lastForegroundNotification
        val shown = notification.contentView.apply(context, FrameLayout(context))
        shown.findViewById<android.view.View>(R.id.cancelAction).performClick()
        rig.await("the receiver to forward the cancel") { shadowOf(context as Application).peekNextStartedService() != null }
        controller.withIntent(shadowOf(context as Application).nextStartedService).startCommand(0, 2)

        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
        DeviceContacts.gate!!.countDown()
        rig.await("the run to end") {
            WorkManager.getInstance(context).getWorkInfosByTag("AUTOPROCESS").get().all { it.state.isFinished }
        }
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context).getWorkInfosByTag("AUTOPROCESS").get().single().state)
        assertEquals(emptyMap<String, ByteArray>(), rig.driveFiles(context.getString(R.string.contacts)))
    }
}
