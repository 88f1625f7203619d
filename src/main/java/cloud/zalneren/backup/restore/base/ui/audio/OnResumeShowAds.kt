/*
 * Sets the banner container's visibility on resume. With neither Wi-Fi nor cellular it is hidden
 * with GONE. While common_ads.isShowingAppOpenAdDismissed is false it becomes INVISIBLE, which
 * keeps its layout space. Otherwise it is shown only when ads consent and
 * common_ads.isBannerAudioMain both hold, and it is left unchanged if they do not.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.view.View
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AllAudioFilesActivity.onResumeShowAds() {
    if (!isWifiConnected(this) && !isCellularConnected(this)) {
        withContext(Dispatchers.Main) {
            binding.adContainerView.visibility = View.GONE
        }
    } else {
        if (!common_ads.isShowingAppOpenAdDismissed){
            withContext(Dispatchers.Main) {
                binding.adContainerView.visibility = View.INVISIBLE
            }
        } else {
            withContext(Dispatchers.Main) {
                // Connectivity is checked again here, on the main thread, and adManager must be
                // non-null or the !! throws.
                if (isWifiConnected(this@onResumeShowAds) || isCellularConnected(this@onResumeShowAds)) {
                    if (adManager!!.hasAdsConsent() && common_ads.isBannerAudioMain) {
                        binding.adContainerView.visibility = View.VISIBLE
                    }
                }
            }

        }
    }
}
