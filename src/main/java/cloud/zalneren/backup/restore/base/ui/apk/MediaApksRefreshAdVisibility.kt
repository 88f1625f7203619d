package cloud.zalneren.backup.restore.base.ui.apk

import android.view.View
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Hides the banner container when offline, keeps it invisible while the app-open ad is up,
// and shows it only when ads are consented and the APK banner is enabled.
suspend fun refreshAdVisibility(activity: MediaApksActivity) {
    val mainDispatcher = Dispatchers.Main
    // Offline sets GONE so the container takes no space. Online with the app-open ad not dismissed
    // sets INVISIBLE, which keeps its space.
    if (isWifiConnected(activity, activity) || isCellularConnected(activity, activity)) {
        if (!common_ads.isShowingAppOpenAdDismissed) {
            withContext(mainDispatcher) {
                val adContainerView = activity.binding.adContainerView
                adContainerView.visibility = View.INVISIBLE
            }
        } else {
            withContext(mainDispatcher) {
                // Connectivity is checked again inside the context switch, since it may have
                // changed before this block ran.
                if (isWifiConnected(activity, activity) || isCellularConnected(activity, activity)) {
                    // Without consent, or with the APK banner disabled, visibility is left as it
                    // was.
                    if (activity.adHelper!!.hasAdsConsent() && common_ads.isBannerApk()) {
                        val adContainerView = activity.binding.adContainerView
                        adContainerView.visibility = View.VISIBLE
                    }
                }
            }
        }
    } else {
        withContext(mainDispatcher) {
            val adContainerView = activity.binding.adContainerView
            adContainerView.visibility = View.GONE
        }
    }
}
