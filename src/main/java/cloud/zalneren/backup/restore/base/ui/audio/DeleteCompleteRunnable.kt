/*
 * Closes the delete progress sheet and shows a success dialog with the delete animation. Its
 * second callback resets the count label, hides the bottom layout and reloads the list, so deleted
 * files drop out of view.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.extentions.showProgressDialog

class DeleteCompleteRunnable(private val activity: AllAudioFilesActivity) : Runnable {
    override fun run() {
        with(activity) {
            deleteProgressDialog.dismiss()
            val message = getString(R.string.photosDeletedSuccessfully)
            showProgressDialog(
                activity,
                message,
                R.raw.delete_success,
                true,
                {},
                {
                    // The list is read again so the deleted files leave it.
                    binding.counts.text = getString(R.string.audioFiles)
                    setBottomLayoutVisible(false)
                    setupDirectoryList()
                }
            )
        }
    }
}
