/*
 * Hides the activity's ad container while keeping its layout space reserved.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.view.View

internal class AdContainerInvisibleAction(
    private val activity: MediaImagesActivity
) {
    fun run() {
        activity.binding.adContainerView.visibility = View.INVISIBLE
    }
}
