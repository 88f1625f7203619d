/*
 * When invoked, loads the first app-open ad only if isPrivacyAccepted returns false and
 * common_ads.isAppOpenFirstOpen is set, logging the first-open event and marking currentAppOpen as
 * First beforehand. A load tried before SplashActivity has created its ad throws
 * UninitializedPropertyAccessException, which is swallowed.
 */
package cloud.zalneren.backup.restore.base.ui

import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isPrivacyAccepted
import androidx.core.os.bundleOf
import kotlin.UninitializedPropertyAccessException

class SplashConsentStatusAction(private val activity: SplashActivity) : (() -> Unit) {
    override fun invoke() {
        if (activity.isPrivacyAccepted(activity).toString() == "false") {
            if (common_ads.isAppOpenFirstOpen) {
                val bundle = bundleOf("type" to "first_app_open_loaded")
                SplashActivity.analytics.logEvent("first_app_open_loaded", bundle)
                common_ads.currentAppOpen = "First"
                try {
                    activity.getAppOpenAd().loadAd(activity)
                } catch (e: UninitializedPropertyAccessException) {
                }
            }
        }
    }
}
