/*
 * Makes the banner container visible only when there is a network, ads consent, the list banner
 * flag and initialized are all present. Otherwise visibility is left untouched.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.view.View
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected

suspend fun RestoreListActivity.showAdContainerIfAllowed() {
    if (this.isWifiConnected(this) || this.isCellularConnected(this)) {

        if (adManager!!.hasAdsConsent() && common_ads.isBannerRestoreListSecond) {
            if (this.initialized) {
                val adContainer = binding.adContainerView
                adContainer.visibility = View.VISIBLE
            }
        }
    }
}
