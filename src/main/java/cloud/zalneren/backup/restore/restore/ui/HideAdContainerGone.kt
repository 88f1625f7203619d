/*
 * Removes the banner container from layout and frees its space.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.view.View

suspend fun RestoreListActivity.hideAdContainerGone() {
    val adContainer = binding.adContainerView
    adContainer.visibility = View.GONE
}
