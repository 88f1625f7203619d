package app.work.util

import android.app.Activity
import android.util.Log
import app.ads.AppOpenCallback
import app.ads.ConsentManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.SplashActivity
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * App-open ad manager: loads one ad (only with ads consent and no remove-ads purchase) into
 * common_ads.appOpenAd and shows it with AppOpenCallback. Without an ad the splash goes on at once.
 */
class InterstitialCallback(
    var app: Any?,
    var consentManager: ConsentManager?,
    var firebaseAnalytics: FirebaseAnalytics?,
    var adTag: String
) {
    constructor() : this(null, null, null, "AppOpenAd")

    var currentActivity: Activity? = null
    val tag: Any? get() = adTag
    val analytics: Any? get() = firebaseAnalytics

    fun isAdLoaded(): Boolean = common_ads.appOpenAd != null

    // an ad loaded less than four hours ago
    fun isAdAvailable(): Boolean =
        common_ads.appOpenAd != null && System.currentTimeMillis() - common_ads.loadTimeAppOpenAd < 4 * 3600 * 1000L

    fun loadAd(activity: Activity) {
        if (common_ads.isLoadingAppOpenAd || isAdAvailable()) return
        if (consentManager?.hasAdsConsent() != true || z_2.p(activity) || z_2.a(activity)) return
        common_ads.isLoadingAppOpenAd = true
        AppOpenAd.load(
            activity, activity.getString(R.string.appOpenAdUnitId), AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    common_ads.appOpenAd = ad
                    common_ads.isLoadingAppOpenAd = false
                    common_ads.loadTimeAppOpenAd = System.currentTimeMillis()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(adTag, loadAdError.message)
                    common_ads.isLoadingAppOpenAd = false
                }
            })
    }

    // shows the loaded ad; without one the activity goes on as after a dismissal
    fun showAdIfAvailable(activity: Activity) {
        val ad = common_ads.appOpenAd
        if (common_ads.isShowingAppOpenAd) return
        if (ad == null || !isAdAvailable()) {
            currentActivity = activity
            finish(this)
            return
        }
        currentActivity = activity
        ad.setFullScreenContentCallback(AppOpenCallback(this, activity, true, 0))
        ad.show(activity)
    }

    // after the ad is gone the next one is loaded
    fun releaseStore(activity: Activity) {
        loadAd(activity)
    }

    companion object {
        // the splash goes on to the permission check once its ad is over
        @JvmStatic
        fun finish(manager: InterstitialCallback) {
            (manager.currentActivity as? SplashActivity)?.checkPermissions()
        }
    }
}
