/*
 * Sets the documents banner container's visibility on the main thread, based on network state,
 * whether the app-open ad was dismissed, ad consent and the banner flag.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.view.View
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MediaDocumentsActivity.updateBannerOnResume() {
    val activity = this
    // Without a connection the banner is removed from the layout.
    if (!isWifiConnected(activity) &&  !isCellularConnected(activity)) {
        return withContext(Dispatchers.Main) {
            binding.adContainerView.visibility = View.GONE
        }
    }

    // Until the app-open ad is dismissed, the container is INVISIBLE, so it keeps its space. After
    // that, the banner is shown only with consent and the flag; otherwise its visibility is left
    // unchanged.
    if (common_ads.isShowingAppOpenAdDismissed) {
        withContext(Dispatchers.Main) {
            if (isWifiConnected(activity) || isCellularConnected(activity)) {
                if (activity.adHelper!!.hasAdsConsent() && common_ads.isBannerDocuments()) {
                    binding.adContainerView.visibility = View.VISIBLE
                }
            }
        }
    } else {
        withContext(Dispatchers.Main) {
            binding.adContainerView.visibility = View.INVISIBLE
        }
    }

}
