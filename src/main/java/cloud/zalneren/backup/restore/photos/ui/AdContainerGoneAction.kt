/*
 * Hides the activity's ad container and releases its layout space.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.view.View

internal class AdContainerGoneAction(
    private val activity: MediaImagesActivity
) {
    fun run() {
        activity.binding.adContainerView.visibility = View.GONE
    }
}
