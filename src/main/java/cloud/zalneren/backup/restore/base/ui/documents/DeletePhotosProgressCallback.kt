/*
 * Mirrors a WorkManager job's progress into the activity's delete progress dialog, reading the
 * "progress" int (0 when absent) from each WorkInfo. Once the work reaches a finished state, it
 * posts DeletePhotosCompletionTask to the UI thread.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.util.Log
import androidx.work.WorkInfo
import kotlin.math.roundToInt

/**
 * Progress callback for delete operation
 */
internal class DeletePhotosProgressCallback(
    private val activity: AllDocumentFilesActivity,
    private val totalPhotos: String
) : (WorkInfo?) -> Unit {

    override fun invoke(workInfo: WorkInfo?) {
        workInfo?.let { work ->
            val progress = work.progress.getInt("progress", 0)

            activity.deleteProgressDialogBinding.progressBar.progress = progress
            activity.deleteProgressDialogBinding.tvPercentage.text = "$progress %"
            Log.d(activity.logTag, "$progress")

            val currentPhotos = progress / 100.0 * totalPhotos.toDouble().toInt()
            Log.d(activity.logTag, "${currentPhotos.roundToInt()}/${totalPhotos}")

            activity.deleteProgressDialogBinding.tvCount.text = "${currentPhotos.roundToInt()}/$totalPhotos"
        }

        if (workInfo?.state?.isFinished == true) {
            activity.runOnUiThread(DeletePhotosCompletionTask(activity))
        }
    }
}
