/*
 * Sets the ad container's visibility from connectivity and the app-open ad flag. With no link the
 * container is gone. When connected and the flag is false it is invisible. Otherwise the visible
 * action runs.
 */
package cloud.zalneren.backup.restore.photos.ui

import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadAdContainerAction(
    private val activity: MediaImagesActivity
) {
    suspend fun run() {

        if (activity.isWifiConnected(activity) || activity.isCellularConnected(activity)) {
            if (!common_ads.isShowingAppOpenAdDismissed) {
                // View visibility must change on the main thread, so each branch switches
                // dispatcher before calling its action.
                withContext(Dispatchers.Main) {
                    AdContainerInvisibleAction(activity).run()
                }
            } else {
                withContext(Dispatchers.Main) {
                    AdContainerVisibleAction(activity).run()
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                AdContainerGoneAction(activity).run()
            }
        }
    }
}
