package cloud.zalneren.backup.restore.photos.ui

import android.util.Log
import androidx.work.b0_2

/**
 * Passed where a callback taking a nullable b0_2 is expected; a null argument does nothing.
 */
class UpdateSelectionLambda(private val activity: AllImageFilesDirectoriesActivity) : (b0_2?) -> Unit {
    override fun invoke(workInfo: b0_2?) {
        if (workInfo != null) {
            Log.d(activity.logTag, workInfo.toString())
            Log.d(activity.logTag, workInfo.e.toString())
            Log.d(activity.logTag, "progress is finished ${workInfo.b.a()}")
            // The progress dialog is handled only when this value is true.
            if (workInfo.b.a()) {
                activity.handleProgressDialog()
            }
        }
    }
}
