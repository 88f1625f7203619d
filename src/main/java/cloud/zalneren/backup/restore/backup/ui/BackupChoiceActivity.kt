/*
 * Shows a screen with two backup choices and, when conditions allow, a banner ad at the bottom.
 * onCreate loads an anchored adaptive, collapsible banner sized to the container width, but only
 * if a network check passes, both z_2 checks return false, the consent manager reports ad consent
 * and common_ads.isBannerBackupChoice is set. onPause hides the banner container under the same
 * conditions. onResume decides its visibility again from connectivity and the app-open ad state.
 * The two top-level functions build the intents that open the selection screen with a "type"
 * extra.
 */
package cloud.zalneren.backup.restore.backup.ui

import analytics.AnalyticsProvider
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cloud.zalneren.backup.restore.R
import app.ui.binding.ActivityBackupChoiceBinding
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import signin.GoogleSignInHelper.isInternetReachable as isInternetAvailable
import signin.GoogleSignInHelper.isNetworkAvailable
import com.bumptech.glide.c_2
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics
import app.ads.ConsentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackupChoiceActivity : AppCompatActivity() {

    lateinit var binding: ActivityBackupChoiceBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Assigned in onCreate; onPause and onResume dereference it with !!, so they rely on onCreate
     * having run first.
     */
    var adConsentManager: ConsentManager? = null

    override fun attachBaseContext(newBase: Context?) {
        // newBase!! throws if the platform passes null; otherwise whatever c_2.g0 returns for it
        // becomes this activity's base context.
        super.attachBaseContext(c_2.g0(newBase!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityBackupChoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = AnalyticsProvider.getAnalytics()
        this.adConsentManager = ConsentManager.getInstance(this)
        // If this check fails, no AdView is created and the container keeps the visibility set in
        // its layout.
        if ((isNetworkAvailable(this) || isInternetAvailable(this))
            && !z_2.p(this) && !z_2.a(this)
        ) {
            if (adConsentManager!!.hasAdsConsent()) {
              if (common_ads.isBannerBackupChoice) {
                    // The container is still unmeasured during onCreate, so its width read below
                    // is 0 and the screen-width fallback is what normally applies.
                    binding.adContainerView.visibility = View.VISIBLE

                    val adView = AdView(this)
                    adView.adUnitId = getString(R.string.bannerBackupChoiceAdUnitId)

                    // Determine the screen width to use for the ad width.
                    val screenWidth: Float = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // API 30 and above take the full window bounds from WindowMetrics; older
                        // versions build the same rectangle from displayMetrics.
                        val windowMetrics = windowManager.currentWindowMetrics
                        val bounds = windowMetrics.bounds
                        var adWidthPixels: Float =
                            binding.adContainerView.width.toFloat()

                        // If the ad hasn't been laid out, default to the full screen width.
                        if (adWidthPixels == 0f) {
                            adWidthPixels = bounds.width().toFloat()
                        }

                        // Dividing by density converts pixels to dp, which is the unit the
                        // adaptive size call expects.
                        val density = resources.displayMetrics.density
                        (adWidthPixels / density)

                    } else {
                        val display = resources.displayMetrics
                        val bounds = Rect(0, 0, display.widthPixels, display.heightPixels)
                        var adWidthPixels: Float =
                            binding.adContainerView.width.toFloat()

                        // If the ad hasn't been laid out, default to the full screen width.
                        if (adWidthPixels == 0f) {
                            adWidthPixels = bounds.width().toFloat()
                        }

                        val density = resources.displayMetrics.density
                        (adWidthPixels / density)

                    }

                    // Example: a 1080-pixel-wide screen at density 2.75 gives 392.7 dp, truncated
                    // to 392, and the SDK picks a banner height for that width in the current
                    // orientation.
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, screenWidth.toInt())
                    adView.setAdSize(adSize)

                    val extras = Bundle()
                    // The "collapsible" extra with value "bottom" asks AdMob for a collapsible
                    // banner anchored at the bottom edge.
                    extras.putString("collapsible", "bottom")
                    val adRequest = AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                        .build()

                    // The view is attached before loadAd, so the banner renders in the container
                    // once the request completes.
                    binding.adContainerView.addView(adView)
                    adView.loadAd(adRequest)
                }
            }
        }
        // btnBack's listener calls onBackPressed, which routes through this dispatcher, so both
        // the button and the system back gesture end in finish().
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        binding.btnBack.setOnClickListener(View.OnClickListener {
            onBackPressed()
        })
        // BackupChoiceClickListener logs the button's open event, then launches its block below.
        binding.backupSystems.setOnClickListener(BackupChoiceClickListener(this, 1))
        binding.backupFiles.setOnClickListener(BackupChoiceClickListener(this, 2))
        binding.btnBack.setOnClickListener(View.OnClickListener {
            onBackPressed()
        })
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        if ((isNetworkAvailable(this) || isInternetAvailable(this))
            && !z_2.p(this) && !z_2.a(this)
        ) {
            if (adConsentManager!!.hasAdsConsent()) {
               if (common_ads.isBannerBackupChoice) {
                    // INVISIBLE keeps the AdView and its layout space, so onResume can show it
                    // again without reloading.
                    binding.adContainerView.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // lifecycleScope runs this on the main thread and cancels it when the activity is
        // destroyed; the withContext(Main) calls keep view updates on the main thread.
        lifecycleScope.launch {
            if (isNetworkAvailable(this@BackupChoiceActivity) || isInternetAvailable(this@BackupChoiceActivity)) {

              // Example: online with the flag true gives VISIBLE (if consent and the banner flag
              // hold), online with it false gives INVISIBLE, and offline gives GONE.
              if (common_ads.isShowingAppOpenAdDismissed) {
                      withContext(Dispatchers.Main) {
                            // Connectivity is checked again right before the container is shown.
                            if (isNetworkAvailable(this@BackupChoiceActivity)
                                || isInternetAvailable(this@BackupChoiceActivity)
                            ) {
                                if (adConsentManager!!.hasAdsConsent()) {
                                    if (common_ads.isBannerBackupChoice) {
                                        binding.adContainerView.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    } else {
                         withContext(Dispatchers.Main) {
                            binding.adContainerView.visibility = View.INVISIBLE
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // GONE also removes the container's layout space, unlike the INVISIBLE
                        // states above.
                        binding.adContainerView.visibility = View.GONE
                    }
                }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

// The blocks BackupChoiceClickListener launches: each opens the backup-all selection screen for
// its type.
fun openSystemBackupBlock(activity: BackupChoiceActivity): suspend CoroutineScope.() -> Unit = {
    activity.run {
        // activity.run makes getString and startActivity resolve against the passed activity.
        val backupSelectionIntent = Intent(activity, BackupAllSelectionActivity::class.java)
        // The extra holds the string resource that c_2.e0 maps RequestType.SYSTEM to, so the
        // receiving screen reads a string rather than the enum.
        backupSelectionIntent.putExtra("type", getString(c_2.e0(RequestType.SYSTEM)))
        startActivity(backupSelectionIntent)
    }
}

fun openMediaBackupBlock(activity: BackupChoiceActivity): suspend CoroutineScope.() -> Unit = {
    activity.run {
        val backupSelectionIntent = Intent(activity, BackupAllSelectionActivity::class.java)
        // Identical to the system block except that RequestType.MEDIA selects the string placed in
        // the "type" extra.
        backupSelectionIntent.putExtra("type", getString(c_2.e0(RequestType.MEDIA)))
        startActivity(backupSelectionIntent)
    }
}
