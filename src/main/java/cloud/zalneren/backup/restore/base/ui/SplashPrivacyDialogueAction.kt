/*
 * Records that the privacy dialog was accepted, then either shows the first app-open ad or moves
 * on to the permission check.
 */
package cloud.zalneren.backup.restore.base.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import cloud.zalneren.backup.restore.utils.PreferenceUtils
import cloud.zalneren.backup.restore.utils.common.common_ads
import kotlin.UninitializedPropertyAccessException

class SplashPrivacyDialogueAction(private val activity: SplashActivity, private val context: Context) : (() -> Unit) {
    override fun invoke() {
        try {


            // PrivacyStatus is saved before anything else, so it stays stored even if the ad steps
            // below throw.
            val editor = PreferenceUtils.getPreferences(context).edit()
            editor.putBoolean("PrivacyStatus", true)
            editor.apply()

            try {
                Log.d(activity.logTag, "appOpen is Loaded " + activity.getAppOpenAd().isAdLoaded().toString())


                // The ad is shown only if it has loaded and this is the first open, and both other
                // cases go straight to checkPermissions, so after the ad is shown checkPermissions
                // is not called from here.
                if (activity.getAppOpenAd().isAdLoaded()) {
                    if (common_ads.isAppOpenFirstOpen) {
                        val bundle = Bundle()
                        bundle.putString("type", "first_app_open_loaded")
                        SplashActivity.analytics.logEvent("first_app_open_loaded", bundle)
                        common_ads.currentAppOpen = "First"
                        activity.getAppOpenAd().showAdIfAvailable(activity)
                    } else {
                        activity.checkPermissions()
                    }
                } else {
                    activity.checkPermissions()
                }
            } catch (ex: UninitializedPropertyAccessException) {
            }
        } catch (ex: Exception) {
            val ex1 = ex.toString()
            println(ex1)
        }
    }
}
