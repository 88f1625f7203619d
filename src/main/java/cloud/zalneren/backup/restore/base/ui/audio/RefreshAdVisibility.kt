/*
 * Sets the banner container's visibility from connectivity and ad state. With no Wi-Fi or cellular
 * connection, the container is GONE and gives up its layout space. While the app-open ad is not
 * dismissed, it is INVISIBLE and keeps its space. Otherwise it becomes VISIBLE only with ads
 * consent and the isBannerAudioSecond flag. Each view change switches to Dispatchers.Main, so
 * callers may run on any dispatcher.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.view.View
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MediaAudioActivity.refreshAdVisibility() =
    run {
        if (!isWifiConnected(this) && !isCellularConnected(this)) {
            withContext(Dispatchers.Main) {
                binding.adContainerView.visibility = View.GONE
            }
        } else if (!common_ads.isShowingAppOpenAdDismissed) {
            withContext(Dispatchers.Main) {
                binding.adContainerView.visibility = View.INVISIBLE
            }
        } else {
            withContext(Dispatchers.Main) {
                val activity = this@refreshAdVisibility
                // Connectivity is checked again on the main thread; if both connections are down
                // by now, the visibility is left unchanged.
                if (isWifiConnected(activity) || isCellularConnected(activity)) {
                    // Precondition: adManager must be non-null once this branch is reached, or the
                    // !! throws a NullPointerException.
                    val manager = adManager!!
                    // If consent or the flag is missing, the container keeps whatever visibility
                    // it already had.
                    if (manager.hasAdsConsent() && common_ads.isBannerAudioSecond) {
                        val adContainer =
                                binding.adContainerView
                        adContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
