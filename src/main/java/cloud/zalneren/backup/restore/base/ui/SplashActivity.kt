/*
 * Runs the splash screen: it binds the layout by hand, asks for ad consent, fetches remote config,
 * prepares an app-open ad and then starts the loading progress that leads to the start card. With
 * no network, consent and config are skipped and loading begins at once. Otherwise the stored
 * ConsentStatus decides between a fresh consent request through ConsentListener and a direct
 * app-open ad load followed by loading. Tapping the start card goes to ClickListener, while
 * checkPermissions and navigateToNextScreen pick PermissionActivity, PremiumActivity or
 * MainActivity. The companion's analytics is read by the splash action classes, so onCreate must
 * have set it before they run.
 */
package cloud.zalneren.backup.restore.base.ui

import androidx.appcompat.app.AppCompatActivity
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import appopen.AppOpenAd
import cloud.zalneren.backup.restore.PremiumActivity
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.setting.SettingsActivity
import cloud.zalneren.backup.restore.utils.PreferenceUtils
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isPrivacyAccepted
import com.airbnb.lottie.LottieAnimationView
import androidx.core.os.bundleOf
import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.gson.Gson
import app.ads.ConsentManager
import app.ui.binding.PremiumDialogBinding
import kotlin.UninitializedPropertyAccessException
import app.listeners.LoadFailureHandler
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected

@SuppressLint("CustomSplashScreen")


class SplashActivity : AppCompatActivity() {

    var retryCount = 0
    val logTag = "Splash"

    /**
     * Built in onCreate from the views found by hand, and buyText is used as the progress bar and
     * buyCard as the start card.
     */
    lateinit var binding: PremiumDialogBinding
    /**
     * Set in onCreate and read through getAppOpenAd, whose callers catch
     * UninitializedPropertyAccessException for calls made before then.
     */
    private lateinit var appOpen: AppOpenAd
    lateinit var remoteConfig: FirebaseRemoteConfig
    lateinit var consentHelper: ConsentManager
    /**
     * consentInformation and params are assigned only when the stored ConsentStatus is false, so
     * reading them on other paths throws.
     */
    lateinit var consentInformation: ConsentInformation
    lateinit var consentForm: ConsentForm
    lateinit var params: ConsentRequestParameters

    companion object {
        /**
         * With level 10, onCreate leaves SettingsActivity alone, and with any other value this
         * activity becomes SettingsActivity.activityContext.
         */
        @SuppressLint("StaticFieldLeak")
        var level = 10
        /**
         * Assigned in every onCreate before any branch, and the splash action classes log their
         * events through it.
         */
        lateinit var analytics: FirebaseAnalytics
        @JvmField
        var adController: InterstitialAd? = null
        // starts the Google sign-in, as the main screen's connect button does
        fun requestSignIn(activity: MainActivity) {
            app.ui.listeners.ActionClickListener(1, activity.binding, activity).onClick(null)
        }

        /**
         * Slides the card up from 200 px below its resting place to 0 over 1.6 seconds, and the
         * listener is attached only after start.
         */
        fun animateButton(activity: SplashActivity, btnStart: CardView) {
            val translationY = ObjectAnimator.ofFloat(btnStart, View.TRANSLATION_Y, 200f, 0f)
            translationY.duration = 1600L  // Animation duration
            translationY.start()
            translationY.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
    }

    override fun attachBaseContext(elements: Context?) {
        super.attachBaseContext(com.bumptech.glide.c_2.g0(elements!!))
    }

    /**
     * Switches the progress bar from spinning to a measured bar and starts a ProgressTimer that is
     * given this activity.
     */
    fun startLoading() {
        (binding.buyText as ProgressBar).isIndeterminate = false
        ProgressTimer(this, 0).start()
    }

    fun getAppOpenAd(): AppOpenAd {
        return appOpen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the splash layout by hand; a missing view aborts with its resource name
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        val animationView = c0_2.e(view, R.id.animation_view) as LottieAnimationView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.animation_view))
        val animationIconView = c0_2.e(view, R.id.animation_viewIcon) as LottieAnimationView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.animation_viewIcon))
        val btnStart = c0_2.e(view, R.id.btnStart) as CardView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnStart))
        val rootLayout = view as LinearLayout
        val progressBar = c0_2.e(view, R.id.pbProcessing) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pbProcessing))
        val tvStart = c0_2.e(view, R.id.tvStart) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvStart))
        binding = PremiumDialogBinding(rootLayout, animationView, animationIconView, btnStart, rootLayout, progressBar, tvStart)
        setContentView(binding.root)



        when (level) {
            10 -> {

            }
            else -> {
                SettingsActivity.activityContext = this
            }
        }


        // The first consent update goes through the shared ConsentManager with a test-device debug
        // setting, and both its success and failure listeners are built with consentListener.
        consentHelper = ConsentManager.getInstance(applicationContext)
        val consentListener = ConsentListener(this)
        consentHelper.consentInformation.requestConsentInfoUpdate(
            this, ConsentRequestParameters.Builder().setConsentDebugSettings(
                ConsentDebugSettings.Builder(this)
                    .addTestDeviceHashedId("TEST-DEVICE-HASHED-ID").build()
            ).build(), androidx.fragment.app.f_2(2, this, consentListener), n8.a_2(2, consentListener)
        )

        remoteConfig = FirebaseRemoteConfig.getInstance()
        // Config values are fetched from the server at most once an hour (3600 s), and a
        // fetchAndActivate inside that window uses the cached values.
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600L
        }

        val lol = remoteConfig
        lol.setConfigSettingsAsync(configSettings)


        analytics = Firebase.analytics

        // Built before both consent branches, so the first app-open ad below can be loaded.
        appOpen = AppOpenAd().apply {
            currentActivity = this@SplashActivity
            consentManager = ConsentManager.getInstance(this@SplashActivity)
            firebaseAnalytics = Firebase.analytics
            adTag = "AppOpenAd Splash"
        }

        // With neither Wi-Fi nor cellular, consent and ads are skipped and loading starts at once.
        if (!isWifiConnected(this) && !isCellularConnected(this)) {
            (binding.buyText as ProgressBar).isIndeterminate = false
            startLoading()
        } else {
            // The fetch runs in the background, so onCreate goes on to the consent check without
            // waiting for its result.
            val addRemoteConfig = remoteConfig.fetchAndActivate()
            addRemoteConfig.addOnCompleteListener(n8.a_2(1, this))
            addRemoteConfig.addOnFailureListener(LoadFailureHandler(11))

            val prefs: Gson = PreferenceUtils.gson
            val preferences = PreferenceUtils.getPreferences(this)

            // ConsentStatus defaults to false, so a first run with no stored value takes the full
            // consent request below.
            val currentStatus = preferences.getBoolean("ConsentStatus", false)

            if (!currentStatus) {


                // Unlike the earlier ConsentManager request, this one sets the EEA debug
                // geography, and onCreate does not call startLoading on this branch.
                val debugSettings = ConsentDebugSettings.Builder(this)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .build()

                params = ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(debugSettings)
                    .build()

                consentInformation = UserMessagingPlatform.getConsentInformation(this)
                consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    ConsentListener(this),
                    LoadFailureHandler(10)
                )

            }
            else {

                if (!z_2.p(this)) {

                    z_2.a(this)
                }
                // isPrivacyAccepted is compared through its string form, so the ad load happens
                // only when it returns false, and the same steps appear in
                // SplashConsentStatusAction.
                if (isPrivacyAccepted(this).toString() == "false") {
                    // The first-open event and the "First" marker are recorded before the load,
                    // and an UninitializedPropertyAccessException from getAppOpenAd is swallowed.
                    if (common_ads.isAppOpenFirstOpen) {
                        val bundle = bundleOf("type" to "first_app_open_loaded")
                        analytics.logEvent("first_app_open_loaded", bundle)
                        common_ads.currentAppOpen = "First"
                        try {
                            getAppOpenAd().loadAd(this)
                        } catch (e: UninitializedPropertyAccessException) {
                        }
                    }


                }
                // Loading starts whether or not the ad branch ran.
                startLoading()
            }




        }





        // The start card's click handler is ClickListener with type 0, and the card is hidden
        // while paused and brought back by onResume.
        binding.buyCard.setOnClickListener(ClickListener(0, this))
    }

    /**
     * Picks the access check by API level. Below 30 it uses AppUtils.hasStoragePermissions, from
     * 30 to 32 it uses all-files access, and from 33 up it needs all-files access plus
     * notification permission. A failed check opens PermissionActivity, and a passed check runs
     * navigateToNextScreen. For example, on API 31 without all-files access PermissionActivity
     * starts and the card is hidden.
     */
    fun checkPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (AppUtils.hasStoragePermissions(this, this)) {
                navigateToNextScreen()
            } else {
                startActivity(Intent(this, PermissionActivity::class.java))
            }
        } else if (Build.VERSION.SDK_INT < 33) {
            if (!Environment.isExternalStorageManager()) {
                // If starting the activity throws, the error is printed to standard output and the
                // card stays visible, since hiding comes after startActivity.
                try {
                    startActivity(Intent(this, PermissionActivity::class.java))
                    binding.buyCard.visibility = View.GONE
                } catch (ex: Exception) {
                    val ex1 = ex.toString()
                    println(ex1)
                }
            } else {
                navigateToNextScreen()
            }
        } else {
            if (AppUtils.hasNotificationPermission(this, this) && Environment.isExternalStorageManager()) {
                try {
                    navigateToNextScreen()
                    binding.buyCard.visibility = View.GONE
                } catch (ex: Exception) {
                    val ex1 = ex.toString()
                    println(ex1)
                }
            } else {
                startActivity(Intent(this, PermissionActivity::class.java))
            }
        }
    }

    /**
     * Chooses between two common_ads flags: isPremiumFirst while privacy is not yet accepted and
     * isPremiumSecond once it is. True opens PremiumActivity and false opens MainActivity, so
     * accepted privacy with isPremiumSecond false goes to MainActivity. The splash is not finished
     * here.
     */
    fun navigateToNextScreen() {
        if(!isPrivacyAccepted(this)) {
            when (common_ads.isPremiumFirst) {
                true -> startActivity(Intent(this, PremiumActivity::class.java))
                false -> startActivity(Intent(this, MainActivity::class.java))
            }
        }
        else
        {
            when (common_ads.isPremiumSecond) {
                true -> startActivity(Intent(this, PremiumActivity::class.java))
                false -> startActivity(Intent(this, MainActivity::class.java))
            }
        }
    }



    /**
     * Hiding both views here is what onResume checks before bringing the card back.
     */
    override fun onPause() {
        super.onPause()
        binding.buyText.visibility = View.GONE
        binding.buyCard.visibility = View.GONE
    }
    /**
     * When the progress view is hidden, as onPause leaves it, the card reappears and slides in one
     * second later.
     */
    override fun onResume() {
        super.onResume()
        if (binding.buyText.visibility == View.GONE) {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.buyText.visibility = View.GONE
                binding.buyCard.visibility = View.VISIBLE


                animateButton(this, binding.buyCard)
            }, 1000L)
        }

    }
}
