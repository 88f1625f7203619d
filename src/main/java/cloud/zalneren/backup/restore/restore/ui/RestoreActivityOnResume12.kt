/*
 * Hides the ad container with INVISIBLE, which keeps its layout space reserved.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.view.View
import android.widget.FrameLayout

public suspend fun RestoreActivity.onResume12() {
    val adContainerView: FrameLayout = binding.adContainerView
    adContainerView.visibility = View.INVISIBLE
}
