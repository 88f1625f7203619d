/*
 * Shows a screen of restore choices: it inflates the layout by hand, checks that each required
 * child view exists, and wraps them in a binding that becomes the content view. A bottom banner is
 * added to the binding's frame view only when all of these hold: the device has Wi-Fi or cellular,
 * both z_2.p and z_2.a return false, the consent manager reports ad consent, and the banner flag
 * for this screen is on. onPause hides that frame under the same test. onResume shows or hides it
 * depending on connectivity and the app-open ad flag. Three views get click listeners, each given
 * its own index, and a back-press callback is registered.
 */
package cloud.zalneren.backup.restore.restore.ui

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.g0_2

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected

import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import app.ads.ConsentManager
import app.ui.binding.ToggleRootBinding
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope

class RestoreChoiceActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; onPause and onResume read it afterwards, so it is initialized by then.
     */
    lateinit var binding: ToggleRootBinding
    lateinit var analytics: FirebaseAnalytics
    /**
     * Nullable, but set in onCreate; the later !! calls depend on that.
     */
    var adConfig: ConsentManager? = null

    override fun attachBaseContext(newBase: Context?) {
        // newBase!! throws if the framework passes null; otherwise the context is passed through
        // c_2.g0 before the activity attaches to it.
        super.attachBaseContext(com.bumptech.glide.c_2.g0(newBase!!))
    }

    // Looks up a child view of the inflated layout, failing like generated view binding when it is missing
    private fun <T : View> requireChildView(view: View, id: Int): T {
        // The cast works on the nullable result, so a missing view reaches the elvis and becomes
        // an exception that names the resource.
        val child: View? = c0_2.e(view, id)
        @Suppress("UNCHECKED_CAST")
        return child as T?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = R.layout.activity_restore_choice
        // Inflated with no parent, and the root is later cast to LinearLayout, so the layout's
        // root must be a LinearLayout or onCreate throws ClassCastException.
        val view = layoutInflater.inflate(layoutId, null, false)
        // Any missing ID throws here, before setContentView, so the screen never shows with a
        // partial layout.
        val frameLayout: FrameLayout = requireChildView(view, R.id.adContainerView)
        val linearLayout: LinearLayout = requireChildView(view, R.id.bottomLayout)
        val imageView1: ImageView = requireChildView(view, R.id.btnBack)
        val imageView2: ImageView = requireChildView(view, R.id.btnDelete)
        val button: Button = requireChildView(view, R.id.btnRestore)
        val imageView3: ImageView = requireChildView(view, R.id.btnShare)
        val counts: TextView = requireChildView(view, R.id.counts)
        val cardView1: CardView = requireChildView(view, R.id.restoreFiles)
        val cardView2: CardView = requireChildView(view, R.id.restoreSystems)
        val imageView4: ImageView = requireChildView(view, R.id.selection)
        val loadingText: TextView = requireChildView(view, R.id.tvLoadingBanner)
        val systemBackup: TextView = requireChildView(view, R.id.tvSystemBackup)

        // Arguments are positional, so their order must match ToggleRootBinding's constructor.
        binding = ToggleRootBinding(
            view as LinearLayout,
            frameLayout,
            linearLayout,
            imageView1,
            imageView2,
            button,
            imageView3,
            cardView1,
            cardView2,
            imageView4
        )
        setContentView(binding.root)
        adConfig = ConsentManager.getInstance(this)

        val activity = this
        val context: Context = activity
        // If any check fails, no AdView is created and the frame keeps the visibility set in the
        // layout.
        if ((isWifiConnected(context, activity) || isCellularConnected(context, activity))
            && !z_2.p(context) && !z_2.a(context)
        ) {
            if (adConfig!!.hasAdsConsent() && common_ads.isBannerRestoreChoice()) {
                binding.frameView.visibility = View.VISIBLE
                val lastAdView: AdView = AdView(context)
                val string = getString(R.string.bannerBackupChoiceAdUnitId)
                lastAdView.setAdUnitId(string)
                // The cast fails at runtime if frameView is not a FrameLayout.
                val adViewContainer = binding.frameView as FrameLayout
                // Banner width: the container's width, or the window's width before layout
                val widthInPixels: Float
                // Before the first layout pass the container's width is 0. In that case the window
                // width is used: from window metrics on API 30 and above, and from display metrics
                // on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val metrics = getWindowManager().getCurrentWindowMetrics()
                    val windowRect = metrics.bounds
                    val width = adViewContainer.width.toFloat()
                    widthInPixels = if (width == 0f) windowRect.width().toFloat() else width
                } else {
                    val metrics = resources.displayMetrics
                    val windowRect = Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
                    val width = adViewContainer.width.toFloat()
                    widthInPixels = if (width == 0f) windowRect.width().toFloat() else width
                }
                val metrics = resources.displayMetrics
                val density = metrics.density
                // Converts pixels to dp and truncates. For example, 1080 px at density 2.75 gives
                // 392.7, which becomes 392 dp.
                val adWidth = (widthInPixels / density).toInt()
                // The SDK picks the banner height for the current orientation from this dp width.
                val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
                lastAdView.setAdSize(adSize)
                val builder = AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("collapsible", "bottom") })
                val adRequest = builder.build()
                // The view is attached to the container before the load starts.
                adViewContainer.addView(lastAdView)
                lastAdView.loadAd(adRequest)
            }
        }

        analytics = Firebase.analytics
        // Every listener gets this activity and a distinct index (0, 1 or 2).
        binding.groupTwo.setOnClickListener(ChoiceClickListener(this, 0))
        binding.groupOne.setOnClickListener(ChoiceClickListener(this, 1))
        binding.icon.setOnClickListener(ChoiceClickListener(this, 2))
        // The callback is bound to this activity's lifecycle and is removed when it is destroyed.
        onBackPressedDispatcher.addCallback(this, g0_2(this, 11))
    }

    /**
     * Both choice actions start RestoreActivity with no extras.
     */
    fun restoreChoiceAction1() {
        val intent = Intent(this@RestoreChoiceActivity, RestoreActivity::class.java)
        startActivity(intent)
    }

    fun restoreChoiceAction2() {
        val intent = Intent(this@RestoreChoiceActivity, RestoreActivity::class.java)
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
        // Uses the same test as onCreate, so the frame is hidden only when a banner was set up.
        if ((isWifiConnected(this, this) || isCellularConnected(this, this))
            && !z_2.p(this) && !z_2.a(this)
        ) {
            if (adConfig!!.hasAdsConsent() && common_ads.isBannerRestoreChoice()) {
                // INVISIBLE keeps the container's space, so the layout does not shift while
                // paused.
                binding.frameView.visibility = View.INVISIBLE
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs in the lifecycle scope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            // Network check and UI visibility update

            val activity = this@RestoreChoiceActivity
            if (isWifiConnected(activity, activity) || isCellularConnected(activity, activity)) {
                // While the app-open flag is false, the frame stays hidden even with a connection.
                if (!common_ads.isShowingAppOpenAdDismissed) {
                    withContext(Dispatchers.Main) {
                        binding.frameView.visibility = View.INVISIBLE
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // Connectivity is checked again before the banner is shown. This path does
                        // not check z_2.
                        if (isWifiConnected(activity, activity) || isCellularConnected(activity, activity)) {
                            if (adConfig!!.hasAdsConsent() && common_ads.isBannerRestoreChoice()) {
                                binding.frameView.visibility = View.VISIBLE
                            }
                        }
                    }
                }

            } else {
                withContext(Dispatchers.Main) {
                    // With no connection, GONE removes the container's space from the layout.
                    binding.frameView.visibility = View.GONE
                }
            }
        }

    }
}
