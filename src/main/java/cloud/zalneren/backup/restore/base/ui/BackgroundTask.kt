/*
 * Runs the two halves of the splash consent wait, chosen by id. Id 0 runs on a worker thread and
 * polls the activity's consent helper every 100 ms. Once consent is seen, it saves ConsentStatus,
 * posts an id-1 instance to the UI thread and ends its loop. Id 1 may start loading the first
 * app-open ad, then starts the determinate progress countdown.
 */
package cloud.zalneren.backup.restore.base.ui

import android.os.Bundle
import android.widget.ProgressBar
import cloud.zalneren.backup.restore.utils.PathPreferences
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isPrivacyAccepted
import kotlin.UninitializedPropertyAccessException

class BackgroundTask(
    val activity: SplashActivity,
    val id: Int
) : Runnable {

    @Override
    override fun run() {

        when (id) {
            0 -> {
                // Polls for consent until the counter is set to -1
                while (activity.retryCount != -1) {
                    // retryCount goes up once per 100 ms pass, so it counts polls. Setting it to
                    // -1 after consent is seen is what makes the while test fail.
                    activity.retryCount += 1
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    if (activity.consentHelper!!.hasAdsConsent()) {
                        val sharedPref = PathPreferences.getPreferences(activity)
                        val editor = sharedPref.edit()
                        editor.putBoolean("ConsentStatus", true)
                        editor.apply()
                        // This is posted to the UI thread because the id-1 branch changes views,
                        // and Android allows that only on the main thread.
                        activity.runOnUiThread(BackgroundTask(activity, 1))
                        activity.retryCount = -1
                    }
                }
            }

            else ->{
                if (activity.isPrivacyAccepted(activity).toString() == "false") {
                    if (common_ads.isAppOpenFirstOpen) {
                        val bundle = Bundle()
                        bundle.putString("type", "first_app_open_loaded")
                        SplashActivity.analytics.logEvent("first_app_open_loaded", bundle)
                        common_ads.currentAppOpen = "First"
                        try {
                            activity.getAppOpenAd().loadAd(activity)
                        } catch (e: UninitializedPropertyAccessException) {
                        }
                    }
                }

                (activity.binding.buyText as ProgressBar).isIndeterminate = false
                ProgressTimer(activity, 1).start()
            }
        }
    }
}
