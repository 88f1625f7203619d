/*
 * Calls d_2.z with the activity and its loading string; invokeSuspend is not a suspend function.
 */
package cloud.zalneren.backup.restore.photos.ui

import cloud.zalneren.backup.restore.R

class LoadingMessageCoroutine(private val activity: MediaImagesActivity) {

    fun invokeSuspend() {
        com.bumptech.glide.d_2.z(activity, activity.getString(R.string.loading))
    }
}
