/*
 * Decides, each time the app returns to the foreground, whether to show a full-screen app-open ad,
 * then starts a remote config fetch. The decision reads and writes shared flags on common_ads. A
 * one-shot restriction flag, a finished flag and a resume flag gate the ad path. Inside that path,
 * adManager either starts a load or attaches an AppOpenCallback and shows the stored ad.
 */
package app.ads2

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AppOpenCallback
import app.work.util.InterstitialCallback
import cloud.zalneren.backup.restore.base.MainApp
import cloud.zalneren.backup.restore.utils.common.common_ads
import androidx.core.os.bundleOf
import app.listeners.LoadFailureHandler

class AppOpenObserver(
    @JvmField val app: MainApp,
    @JvmField val adManager: InterstitialCallback
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        try {
            // Blocks the calling thread for 80 ms before app.currentActivity is read; any
            // exception from the sleep, including an interrupt, is swallowed.
            Thread.sleep(80)
        } catch (ignored: Exception) {
        }

        // With no current activity the method returns here, which skips both the ad logic and the
        // remote config fetch at the end.
        if (app.currentActivity == null) return

        // The restriction works once: it suppresses the ad for a single onStart and is cleared, so
        // the next onStart takes the normal path.
        if (common_ads.isAppOpenRestricted) {
            common_ads.isAppOpenRestricted = false
        } else {
            if (!common_ads.isAppFinished) {
                if (common_ads.isAppOpenResume) {
                    val bundle = bundleOf("type" to "onResume_app_open_loaded")
                    app.analytics.logEvent("onResume_app_open_loaded", bundle)
                    common_ads.currentAppOpen = "OnResume"
                    val activity = app.currentActivity!!
                    if (common_ads.isShowingAppOpenAd) {
                        Log.d(adManager.tag as String?, "The app open ad is already showing.")
                        common_ads.isShowingAppOpenAdDismissed = false
                    } else {
                        // isAdAvailable is called twice, once for the stored status and once for
                        // the branch, so the two values come from separate calls.
                        common_ads.isShowingAppOpenAdStatus = adManager.isAdAvailable()
                        if (!adManager.isAdAvailable()) {
                            Log.d(adManager.tag as String?, "The app open ad is not ready yet.")
                            adManager.loadAd(activity)
                            common_ads.isShowingAppOpenAdDismissed = true
                        } else {
                            common_ads.isShowingAppOpenAdDismissed = false
                            common_ads.appOpenAd?.let {
                                // The callback is set before show so that the ad's full-screen
                                // events reach AppOpenCallback for this activity.
                                it.setFullScreenContentCallback(AppOpenCallback(adManager, activity, false, 0))
                            }
                            common_ads.appOpenAd?.show(activity)
                        }
                    }
                } else {
                    common_ads.isShowingAppOpenAdDismissed = true
                }
            }
        }

        Log.d(app.TAG, "Going to check")
        // The fetch runs on every onStart that has a current activity, whichever ad branch ran
        // above.
        val task = app.remoteConfig.fetchAndActivate()
        task.addOnCompleteListener(n8.a_2(0, app))
        task.addOnFailureListener(LoadFailureHandler(8))
    }
}
