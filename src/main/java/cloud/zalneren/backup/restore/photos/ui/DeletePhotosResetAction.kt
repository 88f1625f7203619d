/*
 * Returns the photos screen to its unselected default: it restores the title, hides the bottom
 * bar, clears the select-all icon and reloads the collections.
 */
package cloud.zalneren.backup.restore.photos.ui

import cloud.zalneren.backup.restore.R

internal class DeletePhotosResetAction(
    private val activity: AllImageFilesDirectoriesActivity,
) : () -> Unit {
    override fun invoke() {
        activity.binding.titleText.setText(activity.getString(R.string.photos))
        activity.setBottomLayoutVisible(false)
        activity.binding.selectAllIcon.setBackgroundResource(R.drawable.ic_un_select)
        activity.initiateCollections()
    }
}
