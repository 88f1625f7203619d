/*
 * Runs after photos are deleted: it closes the activity's deletion progress dialog, then shows a
 * success dialog whose callback resets the archive count label, hides the bottom layout and
 * rescans the collections.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.extentions.showProgressDialog

class DeletePhotosRunnable(val activity: AllArchieveFilesActivity) : Runnable {
    override fun run() {
        // It changes dialogs and views, so it must run on the main thread.
        activity.deleteProgressDialog.dismiss()
        showProgressDialog(
            activity,
            activity.getString(R.string.photosDeletedSuccessfully),
            R.raw.delete_success,
            true,
            NoOpAction1,
            {
                // The list is scanned again so deleted files leave it.
                activity.binding.counts.text = activity.getString(R.string.archives)
                activity.setBottomLayoutVisible(false)
                activity.initiateCollections()
            }
        )
    }
}
