/*
 * Hides the banner container but keeps its layout space reserved.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.view.View

suspend fun RestoreListActivity.hideAdContainerInvisible() {
    val adContainer = binding.adContainerView
    adContainer.visibility = View.INVISIBLE
}
