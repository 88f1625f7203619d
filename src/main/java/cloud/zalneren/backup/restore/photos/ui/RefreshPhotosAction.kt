/*
 * Opens the two-button selection dialog with the second callback set to do nothing and the first
 * set to the backup check.
 */
package cloud.zalneren.backup.restore.photos.ui

internal class RefreshPhotosAction(
    private val activity: MediaImagesActivity
) : () -> Unit {
    override fun invoke() {
        activity.refreshSelectedItems(
            isSingleButton = false,
            callbacksView2 = NoOpAction,
            callbacksView1 = PhotoBackupCheckAction(activity)
        )
    }
}
