package cloud.zalneren.backup.restore.backup.worker

import android.app.PendingIntent
import android.content.Intent
import androidx.work.workDataOf
import cloud.zalneren.backup.restore.backup.receiver.AutoBackupReceiver
import cloud.zalneren.backup.restore.utils.Common
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Uploads the file on the IO dispatcher; on failure it resets the progress, pauses
// and offers a retry notification. Returns whether the upload completed.
internal class UploadFileToGDriveSuspend(
    private val worker: GoogleDriveBackupWorkerClass,
    private val file: File,
    private val appVersion: String,
    private val appName: String,
    private val directoryPath: String
) {
    suspend operator fun invoke(): Boolean {
        // Shared with the upload call so the progress listener can mark completion. It stays false
        // when there is no Drive service or the upload throws.
        val uploadDone = Ref.BooleanRef()
        getDriveService(worker.context)?.let { googleDriveService ->
            try {
                // The Drive upload blocks on network I/O, so it runs on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    uploadFileCoroutine(
                        file, worker, appVersion, appName, directoryPath,
                        googleDriveService, uploadDone
                    )
                }
            } catch (e: Exception) {
                // Progress is reset to 0, with "Total" sent as "1,<current request type>".
                worker.reportProgress(
                    workDataOf(
                        "progress" to 0,
                        "Total" to "1" + "," + Common.currentRequestType
                    )
                )
                // Marks the backup as paused in the shared Common state.
                Common.paused = true
                println("exception is hrere ......")
                println(e.message.toString())
                worker.reportProgress(
                    workDataOf(
                        "progress" to 0,
                        "Total" to "1" + "," + Common.currentRequestType
                    )
                )


                // The retry notification is posted only when one of these two checks is true.
                if (com.bumptech.glide.c_2.h(worker.context, worker.context) || com.bumptech.glide.c_2.g(
                        worker.context, worker.context
                    )
                ) {
                    val cancelIntent = Intent(worker.context, AutoBackupReceiver::class.java)
                    cancelIntent.action = "off_action_cancel"
                    // Both broadcasts use request code 0. Their different actions keep them as
                    // separate PendingIntents rather than one replacing the other.
                    val cancelPendingIntent = PendingIntent.getBroadcast(
                        worker.context, 0, cancelIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )


                    val intentTryAgain = Intent(worker.context, AutoBackupReceiver::class.java)
                    intentTryAgain.action = "try_again_action"
                    val tryAgainPendingIntent = PendingIntent.getBroadcast(
                        worker.context, 0, intentTryAgain,
                        PendingIntent.FLAG_IMMUTABLE
                    )

                    showRetryNotification(
                        worker.context, "Backup Failed", tryAgainPendingIntent,
                        cancelPendingIntent
                    )


                }

                // Any exception makes the result false, even if completion was flagged earlier.
                uploadDone.element = false
            }
        } ?: println("Signin error - not logged in")
        return uploadDone.element
    }
}
