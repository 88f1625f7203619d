/*
 * Forwards its activity to MediaImagesActivity.intializeImagePaths and does nothing else.
 */
package cloud.zalneren.backup.restore.photos.ui

class InitializeImagePathsCoroutine(private val activity: MediaImagesActivity) {

    suspend fun invokeSuspend() {
        MediaImagesActivity.intializeImagePaths(activity)
    }
}
