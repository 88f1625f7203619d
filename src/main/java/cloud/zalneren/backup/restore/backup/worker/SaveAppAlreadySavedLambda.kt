/*
 * Runs as a coroutine block that counts one more item through the shared IntRef and logs the
 * running percentage, returning the Int result of the final log call.
 */
package cloud.zalneren.backup.restore.backup.worker

import android.util.Log
import androidx.work.Data
import androidx.work.workDataOf
import cloud.zalneren.backup.restore.utils.Common
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class SaveAppAlreadySavedLambda(
    private val count: Ref.IntRef,
    private val worker: GoogleDriveBackupWorkerClass,
    private val totalImages: Int,
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(p1: CoroutineScope): Int {

        // The IntRef is shared with the caller, so every invocation advances the same counter.
        count.element++

        Thread.sleep(5L)
        // With count 3 and totalImages 12, this logs 25.0.
        Log.d(worker.tag,"${count.element.toDouble()/totalImages * 100}")
        val progressData: Data = workDataOf(
            "progress" to
                (count.element.toDouble() / (totalImages) * 100).toInt(),
            "Total" to "${totalImages},${Common.currentProcessType}"

        )

        return Log.d("images", "already saved...")


    }
}
