/*
 * Removes the ad container from the layout so it takes no space.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.view.View

suspend fun hideAdContainer(activity: AllImageFilesDirectoriesActivity) {
    activity.binding.adContainerView.visibility = View.GONE
}
