package cloud.zalneren.backup.restore.backup

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.ContactsContract
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.AutoBackupBackgroundService
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.backup.worker.getDriveService
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.shell.visibleTexts
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * B4: the Cancel button of the backup notification stops the running backup; a backup that loses
 * the network pauses and resumes, and one that fails offers Try Again.
 */
@RunWith(RobolectricTestRunner::class)
class B4CancelFromNotificationTest {
    private val rig = BackupRig()
    private val context = rig.context

    @After
    fun close() {
        DeviceContacts.gate = null
        common_ads.allImagePathsList.clear()
        rig.close()
    }

    private val documents get() = context.getString(R.string.documents)

    /** The backup screen with two documents chosen and counted: its Start button. */
    private fun countTwoDocuments(): View {
        val folder = File(System.getProperty("java.io.tmpdir"), "b-four/storage/emulated/0/Docs").apply { deleteRecursively(); mkdirs() }
        Common.currentRequestType = documents
        for (name in listOf("a.pdf", "b.pdf")) {
            val file = File(folder, name).apply { writeText(name) }
            common_ads.allImagePathsList.add(MenuItemState(file.path, file.path, file.path, false, 0))
        }
        return startButton()
    }

    /** The backup screen with three apps installed besides this one and counted: its Start button. */
    private fun countApps(): View {
        val folder = File(System.getProperty("java.io.tmpdir"), "b-four/apps").apply { deleteRecursively(); mkdirs() }
        for (name in listOf("Clock", "Maps", "Notes")) {
            val apk = File(folder, "$name.apk").apply { writeText(name) }
            shadowOf(context.packageManager).installPackage(PackageInfo().apply {
                packageName = "org.example.$name"
                applicationInfo = ApplicationInfo().apply { packageName = "org.example.$name"; sourceDir = apk.path; nonLocalizedLabel = name }
            })
        }
        Common.currentRequestType = context.getString(R.string.apps)
        return startButton()
    }

    private fun startButton(): View {
        val screen = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        rig.runService("turnProcessingOn")
        val start = screen.findViewById<View>(R.id.btnStart)
        rig.await("the start button") { start.visibility == View.VISIBLE }
        return start
    }

    /** The run ends with the screen's completion dialog and each document once on Drive. */
    private fun assertDoneWithEachDocumentOnce() {
        rig.await("the backup to end") { shadowOf(rig.service!!.get()).isStoppedBySelf }
        val done = context.getString(R.string.backupCompletedSuccessfully)
        rig.await("the screen to tell it is done") {
            ShadowDialog.getLatestDialog()?.let { it.isShowing && done in visibleTexts(it.window!!.decorView) } == true
        }
        val names = context.getDriveService()!!.files().list().execute().files.map { it.name }
        assertEquals(listOf("a.pdf", "b.pdf"), names.filter { it.endsWith(".pdf") }.sorted())
    }

    private fun uploads() = WorkManager.getInstance(context).getWorkInfosByTag("BACKUP").get()

    /** The app names in the apps backups on Drive ("<date>,<name>"), one per upload. */
    private fun appsOnDrive() = context.getDriveService()!!.files().list().execute().files.map { it.name }
        .filter { "," in it }.map { it.substringAfter(",") }

    /** Starts the run and loses the network once the first item is on Drive; the run pauses, then Resume. */
    private fun loseNetworkThenResume(start: View, firstUp: () -> Boolean) {
        start.performClick()
        rig.runService("turnOn")
        // The first item goes up; its progress waits for the main looper, which runs once the network is gone.
        val end = System.currentTimeMillis() + 120_000
        while (!firstUp()) {
            assertTrue("timed out waiting for the first upload", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
        rig.offline()
        rig.await("the run to pause") { uploads().all { it.state.isFinished } && !Common.isPaused }
        val service = rig.service!!.get()
        assertFalse(shadowOf(service).isStoppedBySelf)
        val shown = shadowOf(service).lastForegroundNotification.contentView.apply(context, FrameLayout(context))
        assertEquals("Network Error!", shown.findViewById<TextView>(R.id.notificationTitle).text.toString())

        rig.online()
        shown.findViewById<View>(R.id.resumeAction).performClick()
        rig.runService("turnOn")
    }

    @Test
    fun networkLostMidUploadPausesThenResumeUploadsTheRest() {
        loseNetworkThenResume(countTwoDocuments()) { rig.driveFiles(documents, "Docs").isNotEmpty() }
        assertDoneWithEachDocumentOnce()
    }

    @Test
    fun networkLostMidAppsBackupThenResumeUploadsEachAppOnce() {
        loseNetworkThenResume(countApps()) { appsOnDrive().isNotEmpty() }
        rig.await("the backup to end") { shadowOf(rig.service!!.get()).isStoppedBySelf }
        assertEquals(Common.appsLists.map { it.name }.sorted(), appsOnDrive().sorted())
    }

    @Test
    fun failedUploadLeavesTryAgainWhichUploadsEachFileOnce() {
        val start = countTwoDocuments()
        rig.driveFails()
        start.performClick()
        rig.runService("turnOn")
        rig.await("the failed run to end") { uploads().all { it.state.isFinished } && !Common.isPaused }
        // The retry notification outlives the run that posted it.
        val retry = checkNotNull(shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(2))
        assertEquals("Backup Failed", retry.extras.getString(Notification.EXTRA_TITLE))
        assertFalse(shadowOf(rig.service!!.get()).isStoppedBySelf)

        rig.online()
        retry.actions.single { it.title.toString() == "Try Again" }.actionIntent.send()
        rig.runService("tryAgain")
        assertDoneWithEachDocumentOnce()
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
