/*
 * Runs as a coroutine block that advances the shared counter, publishes progress through the
 * worker's setProgress, and logs it; the Int it returns is Log.d's result.
 */
package cloud.zalneren.backup.restore.backup.worker

import android.util.Log
import androidx.work.Data
import androidx.work.workDataOf
import cloud.zalneren.backup.restore.utils.Common
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class SaveAppProgressLambda(
    private val count: Ref.IntRef,
    private val worker: GoogleDriveBackupWorkerClass,
    private val totalImages: Int,
    ) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(p1: CoroutineScope): Int {
        count.element++
        val progressData: Data = workDataOf(
            "progress" to
                (count.element.toDouble() / (totalImages) * 100).toInt(),
            "Total" to "${totalImages},${Common.currentProcessType}"

        )

        // Progress is truncated by toInt, so 2 of 3 items reports 66, and Total holds the item
        // count, a comma and the current process type.
        worker.setProgress(progressData)
        Log.d(worker.tag, "${((count.element).toDouble() / (totalImages) * 100)}")
        return Log.d(worker.tag, "saved...")

    }
}
