/*
 * Increments a shared counter and publishes its percentage of totalImages through the suspending
 * setProgress. It then returns the result of its final log call.
 */
package cloud.zalneren.backup.restore.backup.worker

import android.util.Log
import androidx.work.Data
import cloud.zalneren.backup.restore.utils.Common
import kotlin.jvm.internal.Ref

class SaveFileToGDriveProgress(
    private val j: Ref.IntRef,
    private val worker: GoogleDriveBackupWorkerClass,
    private val totalImages: Int
) {

    suspend operator fun invoke(): Int {
        // j is at least 1 after this step. If totalImages is 0, the division gives Infinity, which
        // toInt turns into Int.MAX_VALUE.
        j.element++
        val v = Data.Builder()
            .putInt("progress", ((j.element.toDouble() / totalImages.toDouble()) * 100.0).toInt())
            .putString("Total", "$totalImages" + ","+ Common.currentProcessType)
            .build()

        worker.setProgress(v)
        Log.d(worker.tag, ((j.element.toDouble() / totalImages.toDouble()) * 100.0).toString())
        return Log.d(worker.tag, "saved...")
    }
}
