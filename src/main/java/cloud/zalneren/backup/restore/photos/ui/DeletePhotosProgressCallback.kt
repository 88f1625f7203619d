/*
 * Receives work status updates and mirrors the reported percentage into the delete progress
 * dialog's bar, percent label and processed-count title. Once the work reaches a finished state,
 * it queues completion handling on the UI thread.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView
import androidx.work.WorkInfo
import kotlin.math.roundToInt

internal class DeletePhotosProgressCallback(
    private val activity: AllImageFilesDirectoriesActivity,
    private val totalPhotos: String,
) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        val v = state as WorkInfo?
        if (v != null) {
            // A missing "progress" key reads as 0, so the dialog shows 0 % until the worker
            // reports.
            val progress = v.progress.getInt("progress", 0)

            (activity.deleteProgressDialogBinding.panel as ProgressBar).progress = progress
            (activity.deleteProgressDialogBinding.actionView as TextView).text = "$progress %"

            Log.d(activity.logTag, progress.toString())

            // Images completed
            val imagesCompleted: String = ((progress.toDouble() / 100.0) * totalPhotos.toDouble().toInt()).roundToInt().toString()
            Log.d(activity.logTag, "$imagesCompleted/$totalPhotos")

            activity.deleteProgressDialogBinding.titleView.text = "$imagesCompleted/$totalPhotos"
        }
        // Finished covers succeeded, failed and cancelled, so completion runs for any end state.
        if (v != null && v.state.isFinished) {
            activity.runOnUiThread(DeleteCompleteRunnable(activity))
        }
    }
}
