/*
 * Advances a shared counter and posts its percentage of totalImages, with "count,type" as "Total",
 * through the non-suspending setProgressAsync. It briefly blocks the calling thread and returns
 * the result of its final log call. Because j is shared, several callers advance one common count.
 */
package cloud.zalneren.backup.restore.backup.worker

import android.util.Log
import androidx.work.Data
import cloud.zalneren.backup.restore.utils.Common
import kotlin.jvm.internal.Ref

class SaveFileToGDriveFinish(
    private val j: Ref.IntRef,
    private val worker: GoogleDriveBackupWorkerClass,
    private val totalImages: Int
) {

    operator fun invoke(): Int {
        j.element++
        Thread.sleep(5)

        Log.d(worker.tag, ((j.element.toDouble()/totalImages.toDouble()) * 100.0).toString())
        worker.setProgressAsync(Data.Builder()
            .putInt(
                "progress",
                ((j.element.toDouble()/totalImages.toDouble()) * 100.0).toInt()
            )
            .putString("Total",  "$totalImages" + ","+ Common.currentProcessType)
            .build())

        val et = Log.d("images", "saved...")
        return et
    }
}
