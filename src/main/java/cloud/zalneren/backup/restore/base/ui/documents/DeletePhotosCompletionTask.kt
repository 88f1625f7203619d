/*
 * Runs after a photo deletion finishes. It dismisses the activity's delete progress dialog, then
 * passes the success message, the delete_success raw resource, DeletePhotosNoOpAction and
 * DeletePhotosResetAction to showProgressDialog.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.extentions.showProgressDialog

class DeletePhotosCompletionTask(val activity: AllDocumentFilesActivity) : Runnable {

    override fun run() {
        activity.deleteProgressDialog.dismiss() // Dismiss loading dialog
        val msg = activity.getString(R.string.photosDeletedSuccessfully)
        showProgressDialog(activity, msg, R.raw.delete_success, true, DeletePhotosNoOpAction, DeletePhotosResetAction(activity))
    }
}
