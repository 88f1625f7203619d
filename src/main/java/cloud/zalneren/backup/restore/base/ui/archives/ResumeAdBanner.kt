/*
 * Sets the archive banner container's visibility, switching to the main dispatcher for each view
 * change. With neither Wi-Fi nor cellular it becomes GONE and frees its space. While
 * isShowingAppOpenAdDismissed is false it becomes INVISIBLE and keeps its space. Otherwise it
 * becomes visible only with ad consent and isBannerArchives set.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.view.View
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MediaArchieveActivity.resumeAdBanner() {
    if (!isWifiConnected(this) && !isCellularConnected(this)) {
        withContext(Dispatchers.Main) {
            binding.adContainerView.visibility = View.GONE
        }
        return
    } else if (!common_ads.isShowingAppOpenAdDismissed) {
        withContext(Dispatchers.Main) {
            binding.adContainerView.visibility = View.INVISIBLE
        }
        return
    } else {
        withContext(Dispatchers.Main) {
            // Connectivity is read again inside the main-thread block; if neither check passes,
            // visibility stays as it was.
            if (isWifiConnected(this@resumeAdBanner) || isCellularConnected(this@resumeAdBanner)) {
                if (consentHelper!!.hasAdsConsent() && common_ads.isBannerArchives) {
                    binding.adContainerView.visibility = View.VISIBLE
                }
            }
        }
    }
}
