/*
 * Handles the full-screen events of an app-open ad by updating the shared flags in common_ads and
 * logging under the owner's tag. On dismissal it also releases the owner's store, may finish the
 * owner, and logs an analytics event. The owner is cast by kind: 0 casts it to
 * InterstitialCallback and any other value to SelectionHolder, so a kind that does not match the
 * owner fails with ClassCastException at the cast. Showing sets isShowingAppOpenAd and clears
 * isShowingAppOpenAdDismissed. Dismissal and failure both drop the ad reference, clear the showing
 * flag and set both dismissed flags.
 */
package app.ads

import android.app.Activity
import android.os.Bundle
import android.util.Log
import app.selection.SelectionHolder
import app.work.util.InterstitialCallback
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

// kind 0 serves an InterstitialCallback owner, any other kind a SelectionHolder owner
class AppOpenCallback(
    val owner: Any,
    val activity: Activity,
    val finishOnDismiss: Boolean,
    val kind: Int
) : FullScreenContentCallback() {

    // Called when fullscreen content is dismissed.
    override fun onAdDismissedFullScreenContent() {
        // Both branches run the same steps and differ only in the owner's type and which finish
        // call they use.
        when (kind) {
            0 -> {
                val manager = owner as InterstitialCallback
                Log.d(manager.tag as String?, "Ad dismissed fullscreen content.")
                // Set the ad reference to null so you don't show the ad a second time.
                common_ads.appOpenAd = null
                // These flags undo what onAdShowedFullScreenContent set, so the showing state goes
                // back to false and both dismissed flags become true.
                common_ads.isShowingAppOpenAd = false
                common_ads.isAppOpenAdDismissed = true
                common_ads.isShowingAppOpenAdDismissed = true
                // releaseStore runs before the try block, so an exception while finishing or
                // logging cannot skip it.
                manager.releaseStore(activity)
                // Exceptions from finishing the owner or from analytics are printed to standard
                // output and swallowed, and the flags above are already updated by then.
                try {
                    if (finishOnDismiss) {
                        InterstitialCallback.finish(manager)
                    }
                    // Only the exact string "OnResume" selects the resume event; any other value,
                    // null included, logs first_app_open_showed, and the event name and its type
                    // parameter always match.
                    if (common_ads.currentAppOpen == "OnResume") {
                        val bundle = Bundle()
                        bundle.putString("type", "onResume_app_open_showed")
                        (manager.analytics as FirebaseAnalytics).logEvent("onResume_app_open_showed", bundle)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("type", "first_app_open_showed")
                        (manager.analytics as FirebaseAnalytics).logEvent("first_app_open_showed", bundle)
                    }
                } catch (e: Exception) {
                    val message = e.toString()
                    println(message)
                }
            }
            else -> {
                val holder = owner as SelectionHolder
                Log.d(holder.tag as String?, "Ad dismissed fullscreen content.")
                // Set the ad reference to null so you don't show the ad a second time.
                common_ads.appOpenAd = null
                common_ads.isShowingAppOpenAd = false
                common_ads.isAppOpenAdDismissed = true
                common_ads.isShowingAppOpenAdDismissed = true
                holder.releaseStore(activity)
                try {
                    if (finishOnDismiss) {
                        SelectionHolder.finish(holder)
                    }
                    if (common_ads.currentAppOpen == "OnResume") {
                        val bundle = Bundle()
                        bundle.putString("type", "onResume_app_open_showed")
                        (holder.analytics as FirebaseAnalytics).logEvent("onResume_app_open_showed", bundle)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("type", "first_app_open_showed")
                        (holder.analytics as FirebaseAnalytics).logEvent("first_app_open_showed", bundle)
                    }
                } catch (e: Exception) {
                    val message = e.toString()
                    println(message)
                }
            }
        }
    }

    // Called when fullscreen content failed to show.
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Unlike dismissal, a failure neither finishes the owner nor logs an analytics event.
        when (kind) {
            0 -> {
                val manager = owner as InterstitialCallback
                Log.d(manager.tag as String?, adError.message)
                common_ads.appOpenAd = null
                common_ads.isShowingAppOpenAd = false
                Log.d(manager.tag as String?, "onAdFailedToShowFullScreenContent")
                // The dismissed flags are set after releaseStore, so they stay unchanged if
                // releaseStore throws.
                manager.releaseStore(activity)
                common_ads.isAppOpenAdDismissed = true
                common_ads.isShowingAppOpenAdDismissed = true
            }
            else -> {
                val holder = owner as SelectionHolder
                Log.d(holder.tag as String?, adError.message)
                common_ads.appOpenAd = null
                common_ads.isShowingAppOpenAd = false
                Log.d(holder.tag as String?, "onAdFailedToShowFullScreenContent")
                holder.releaseStore(activity)
                common_ads.isAppOpenAdDismissed = true
                common_ads.isShowingAppOpenAdDismissed = true
            }
        }
    }

    // Called when fullscreen content is shown.
    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                // Showing changes only these two flags and logs, and it keeps the appOpenAd
                // reference.
                common_ads.isShowingAppOpenAd = true
                common_ads.isShowingAppOpenAdDismissed = false
                // The owner cast comes after the flags are set, so a wrong owner type throws only
                // once the state has already changed.
                Log.d((owner as InterstitialCallback).tag as String?, "Ad showed fullscreen content.")
            }
            else -> {
                common_ads.isShowingAppOpenAd = true
                common_ads.isShowingAppOpenAdDismissed = false
                Log.d((owner as SelectionHolder).tag as String?, "Ad showed fullscreen content.")
            }
        }
    }
}
