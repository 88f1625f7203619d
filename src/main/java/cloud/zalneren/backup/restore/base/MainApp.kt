/*
 * Sets up process-wide state at launch: a billing manager, the saved light or dark choice,
 * analytics, an app-open ad observer on the process lifecycle, and remote-config fetch settings.
 * The app also receives the lifecycle callbacks of its activities through this class. It keeps the
 * last activity started while no app-open ad is showing, and it releases the AdView instances in
 * the view tree of each activity that is destroyed.
 */
package cloud.zalneren.backup.restore.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.ConsentManager
import app.ads2.AppOpenObserver
import app.work.util.InterstitialCallback
import cloud.zalneren.backup.restore.puchase.BillingManager
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class MainApp : Application(), Application.ActivityLifecycleCallbacks {
    val TAG = "Mainapp"
    /**
     * Stays null if the BillingManager constructor throws. In that case the exception message is
     * only printed.
     */
    var purchaseManager: BillingManager? = null
    lateinit var remoteConfig: FirebaseRemoteConfig

    lateinit var analytics: FirebaseAnalytics
    /**
     * Holds the last activity started while common_ads.isShowingAppOpenAd was false. It is cleared
     * when that same instance is destroyed, so it never outlives its activity.
     */
    var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        try {
            purchaseManager = BillingManager(this@MainApp)
        } catch (e: Exception) {
            println(e.message)
        }

        val pref =
            this@MainApp.getSharedPreferences("ThemeDetails", MODE_PRIVATE)
        // ThemeState is stored as a boolean by the settings screen. A missing value leaves the
        // default night mode untouched.
        val themeState: String? = if (pref.contains("ThemeState")) pref.getBoolean("ThemeState", false).toString() else ""

        if (themeState != "") {
            // true selects dark mode, false forces light mode.
            if (themeState == "true") AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES) else AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO
            )
        }
        analytics = Firebase.analytics
        // Built with the consent manager and analytics instance, then handed to the app-open
        // observer below.
        val interstitialCallback = InterstitialCallback(
            this, ConsentManager.getInstance(this), Firebase.analytics, "AppOpenAd"
        )

        // Register activity lifecycle callbacks
        registerActivityLifecycleCallbacks(this)

        // Add the observer exactly once
        val appOpenObserver = AppOpenObserver(
            this@MainApp,
            interstitialCallback
        )
        ProcessLifecycleOwner.get().lifecycle.addObserver(appOpenObserver)
        remoteConfig = FirebaseRemoteConfig.getInstance()

        val configSettings = remoteConfigSettings {
            // Cached remote values are refetched at most once every 3600 seconds, that is, once an
            // hour.
            minimumFetchIntervalInSeconds = 3600
        }

        remoteConfig.setConfigSettingsAsync(configSettings)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        // While an app-open ad is showing, a started activity is not recorded, and currentActivity
        // keeps its previous value.
        if (!common_ads.isShowingAppOpenAd) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // This is an identity check. Only the recorded instance clears the field, and destroying
        // any other activity leaves it as it is.
        if (currentActivity === activity) currentActivity = null
        // Every screen's banner goes with the screen that shows it.
        destroyAdViews(activity.window.decorView)
    }

    /**
     * Walks the view tree depth first. An AdView is destroyed and not searched further, each child
     * of any other ViewGroup is visited, and plain leaf views are ignored.
     */
    private fun destroyAdViews(view: View) {
        if (view is AdView) view.destroy()
        else if (view is ViewGroup) for (i in 0 until view.childCount) destroyAdViews(view.getChildAt(i))
    }
}
