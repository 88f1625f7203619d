package cloud.zalneren.backup.restore.photos.ui

import android.util.Log
import androidx.work.WorkInfo

/**
 * Passed where a callback taking a nullable WorkInfo is expected; a null argument does nothing.
 */
class UpdateSelectionLambda(private val activity: AllImageFilesDirectoriesActivity) : (WorkInfo?) -> Unit {
    override fun invoke(workInfo: WorkInfo?) {
        if (workInfo != null) {
            Log.d(activity.logTag, workInfo.toString())
            Log.d(activity.logTag, workInfo.progress.toString())
            Log.d(activity.logTag, "progress is finished ${workInfo.state.isFinished}")
            // The progress dialog is handled only when this value is true.
            if (workInfo.state.isFinished) {
                com.bumptech.glide.d_2.i(activity)
            }
        }
    }
}
