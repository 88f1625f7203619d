/*
 * Shows the ad container only when Wi-Fi or cellular is connected, ads consent is granted and the
 * main photo banner flag is set. Otherwise it leaves visibility as it is.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.view.View
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected

suspend fun showBannerIfAllowed(activity: AllImageFilesDirectoriesActivity) {
    if (activity.isWifiConnected(activity) || activity.isCellularConnected(activity)) {
        // adManager must be set by this point, or this line throws.
        if (activity.adManager!!.hasAdsConsent() && common_ads.isBannerPhotoMain) {
            activity.binding.adContainerView.visibility = View.VISIBLE
        }
    }
}
