/*
 * Sets the banner container's visibility on resume, using network state and the app-open ad flag.
 */
package cloud.zalneren.backup.restore.restore.ui

import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RestoreListActivity.onResumeAds() {
    // With no network the container is GONE. When connected but the app-open ad flag is unset, it
    // stays INVISIBLE and keeps its space.
    if (!this.isWifiConnected(this) && !this.isCellularConnected(this)) {
        withContext(Dispatchers.Main) {
            hideAdContainerGone()
        }
    } else if (!common_ads.isShowingAppOpenAdDismissed) {
        withContext(Dispatchers.Main) {
            hideAdContainerInvisible()
        }
    } else {
        // showAdContainerIfAllowed checks the network again itself.
        withContext(Dispatchers.Main) {
            showAdContainerIfAllowed()
        }
    }
}
