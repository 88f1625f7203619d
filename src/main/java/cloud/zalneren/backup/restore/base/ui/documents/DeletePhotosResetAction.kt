/*
 * Returns the screen to its unselected state after deletion: it resets the count title, hides the
 * bottom bar and reruns initiateCollections, which rescans storage and rebuilds the adapter.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import cloud.zalneren.backup.restore.R

/**
 * Resets activity state after deletion
 */
internal class DeletePhotosResetAction(
    private val activity: AllDocumentFilesActivity
) : () -> Unit {
    override fun invoke() {
        activity.binding.counts.text = activity.getString(R.string.documents)
        activity.setBottomLayoutVisible(false)
        activity.binding.selection.setBackgroundResource(R.drawable.ic_un_select)
        activity.initiateCollections()
    }
}
