/*
 * Hides the ad container but keeps its space in the layout.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.view.View

suspend fun makeAdInvisible(activity: AllImageFilesDirectoriesActivity) {
    activity.binding.adContainerView.visibility = View.INVISIBLE
}
