/*
 * Runs one Drive upload of a local file as a suspend call and returns the value of a shared
 * BooleanRef. The worker's context supplies the Drive service. DriveFileUpload runs with that
 * flag, and whatever the flag holds when the call ends is the result. If the worker was not
 * stopped, any exception zeroes the progress and sets the global pause flag; if a network is
 * present, it also posts a retry notification.
 */
package cloud.zalneren.backup.restore.backup.worker

import android.app.PendingIntent
import android.content.Intent
import androidx.work.workDataOf
import cloud.zalneren.backup.restore.backup.receiver.AutoBackupReceiver
import cloud.zalneren.backup.restore.backup.receiver.BackupReceiver
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Uploads the file on the IO dispatcher; on failure it resets the progress, pauses
// and offers a retry notification. Returns whether the upload completed.
internal class UploadFileToGDriveSuspend(
    private val worker: GoogleDriveBackupWorkerClass,
    private val file: File,
    private val appVersion: String?,
    private val appName: String?,
    private val directoryPath: String?
) {
    suspend operator fun invoke(): Boolean {
        val uploadDone = Ref.BooleanRef()
        // If getDriveService() yields null, the elvis branch only prints, and the untouched flag
        // makes the call return false.
        worker.context.getDriveService()?.let { googleDriveService ->
            try {
                // The upload does blocking network I/O, so it runs on the IO dispatcher rather
                // than the caller's.
                withContext(Dispatchers.IO) {
                    DriveFileUpload(
                        file, worker, appVersion, appName, directoryPath,
                        googleDriveService, uploadDone
                    ).run()
                }
            } catch (e: Exception) {
                // A cancelled run is no failure: the service has paused it (network lost) or ended it.
                if (worker.isStopped) return false
                // Total packs a count and the request type joined by a comma, giving "1," followed
                // by Common.currentRequestType.
                worker.setProgress(
                    workDataOf(
                        "progress" to 0,
                        "Total" to "1" + "," + Common.currentRequestType
                    )
                )
                Common.isPaused = true
                println("exception is hrere ......")
                println(e.message.toString())
                worker.setProgress(
                    workDataOf(
                        "progress" to 0,
                        "Total" to "1" + "," + Common.currentRequestType
                    )
                )


                // With neither Wi-Fi nor cellular connected, no retry prompt is posted and the
                // failure is only recorded through the reset progress and the pause flag.
                if (worker.context.isWifiConnected(worker.context) || worker.context.isCellularConnected(
                        worker.context
                    )
                ) {
                    // The upload started by the manual backup service carries the "BACKUP" tag, so
                    // the buttons go back to the service that started it.
                    val receiver = if (worker.tags.contains("BACKUP")) BackupReceiver::class.java else AutoBackupReceiver::class.java
                    val cancelIntent = Intent(worker.context, receiver)
                    cancelIntent.action = "off_action_cancel"
                    // Both pending intents use request code 0, but their actions differ, so the
                    // system keeps them as separate PendingIntents.
                    val cancelPendingIntent = PendingIntent.getBroadcast(
                        worker.context, 0, cancelIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )


                    val intentTryAgain = Intent(worker.context, receiver)
                    intentTryAgain.action = "try_again_action"
                    val tryAgainPendingIntent = PendingIntent.getBroadcast(
                        worker.context, 0, intentTryAgain,
                        PendingIntent.FLAG_IMMUTABLE
                    )

                    worker.context.showRetryNotification(
                        "Backup Failed", tryAgainPendingIntent,
                        cancelPendingIntent
                    )


                }

                // This forces a false result even if the flag was set to true before the
                // exception.
                uploadDone.element = false
            }
        } ?: println("Signin error - not logged in")
        return uploadDone.element
    }
}
