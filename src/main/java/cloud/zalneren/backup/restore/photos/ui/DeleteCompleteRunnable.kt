/*
 * Runnable that finishes a photo deletion on the given activity. It closes the deletion progress
 * dialog and then shows the photosDeletedSuccessfully dialog with the no-op and reset actions.
 */
package cloud.zalneren.backup.restore.photos.ui

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.extentions.showProgressDialog

class DeleteCompleteRunnable constructor(val activity: AllImageFilesDirectoriesActivity) : Runnable

{
    override fun run() {
        // This closes the dialog that ToolbarActionClickListener opens when it queues the deletion
        // work, so this must run after that dialog has been assigned.
        activity.deleteProgressDialog.dismiss()
        val string = activity.getString(R.string.photosDeletedSuccessfully)
        showProgressDialog(activity, string, R.raw.delete_success, true, DeletePhotosNoopAction, DeletePhotosResetAction(activity))
    }
}
