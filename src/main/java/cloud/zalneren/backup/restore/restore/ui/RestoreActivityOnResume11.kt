/*
 * Hides the ad container with GONE, so it takes no layout space.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.view.View
import android.widget.FrameLayout

public suspend fun RestoreActivity.onResume11() {
    val adContainerView: FrameLayout = binding.adContainerView
    adContainerView.visibility = View.GONE
}
