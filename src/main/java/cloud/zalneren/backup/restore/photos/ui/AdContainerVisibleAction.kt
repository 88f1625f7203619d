/*
 * Shows the activity's ad container only when Wi-Fi or cellular is connected, ads consent is
 * granted and the banner flag is set.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.view.View
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected

internal class AdContainerVisibleAction(
    private val activity: MediaImagesActivity
) {
    fun run() {
        if (activity.isWifiConnected(activity) || activity.isCellularConnected(activity)) {
            // consentInformation must be non-null here, and failing any check leaves the
            // visibility unchanged.
            if (activity.consentInformation!!.hasAdsConsent() && common_ads.isBannerPhotoSecond) {
                activity.binding.adContainerView.visibility = View.VISIBLE
            }
        }
    }
}
