/*
 * Displays the conversations held in Common.totalConversations in a one-column RecyclerView, or
 * the empty, no-login or no-internet layout when they cannot be shown, and can load one adaptive
 * banner ad above them. onCreate binds each required view by hand into ListItemBinding, then
 * schedules initiateCollections. onResume checks the network and Google sign-in, then either calls
 * initiateCollections again or shows the matching state layout. Because initiateCollections can
 * run several times, bannerLoadStarted makes sure only the first qualifying call sets up the
 * banner.
 */
package cloud.zalneren.backup.restore.sms.ui

import app.messages.ConversationAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.android.gms.internal.consent_sdk.z_2
import app.ads.ConsentManager
import app.ui.binding.ListItemBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.android.gms.auth.api.signin.GoogleSignIn
import androidx.lifecycle.lifecycleScope

class ConversationViewActivity: AppCompatActivity() {

    /**
     * Assigned in onCreate before initiateCollections is scheduled; the banner condition
     * dereferences it with !!, so it must be set before that check runs.
     */
    var adsConsent: ConsentManager? = null
    /**
     * Set to true once and never reset here, so repeated initiateCollections calls from onCreate
     * and every onResume add no more ad views or layout listeners.
     */
    private var bannerLoadStarted = false
    /**
     * Assigned only in onCreate, and only when every required view is found; any access through
     * binding1 before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ListItemBinding
    /**
     * Created on first use, so every initiateCollections call refreshes this same adapter instance
     * through updateItems instead of building a new one.
     */
    private val adapter by lazy {
        ConversationAdapter(this)
    }

    val binding1: ListItemBinding
        get() = binding


    /**
     * A new layout manager is set on each call; the rest runs on the main thread, hides the
     * selection controls and then chooses between the list and the empty layout.
     */
    fun initiateCollections() {
        val layoutManager = GridLayoutManager(this, 1)
        binding1.rvImages.layoutManager = layoutManager
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    com.bumptech.glide.d_2.i(this@ConversationViewActivity)
                    binding1.selection.visibility = View.GONE
                    binding1.selectionChoiceLayout.visibility = View.GONE
                    binding1.selectionChoice.visibility = View.GONE
                    // For example, an empty Common.totalConversations leaves rvImages gone and
                    // emptyLayout visible, and no banner is started.
                    if (Common.totalConversations.isNotEmpty()) {
                        binding1.noInternetLayout.visibility = View.GONE
                        binding1.noLoginLayout.visibility = View.GONE
                        binding1.emptyLayout.visibility = View.GONE
                        binding1.rvImages.visibility = View.VISIBLE
                        // Reset to true each time the list is shown.
                        Common.ascending = true
                        Log.d("conVersatioN", Common.totalConversations.toString())
                        val adContainerView = binding1.adContainerView
                        // The banner starts only when it has not started before, both z_2 checks
                        // on this activity return false, ad consent is granted and
                        // common_ads.isBannerBackupAllSelection is true.
                        if (!bannerLoadStarted && !z_2.p(this@ConversationViewActivity) && !z_2.a(this@ConversationViewActivity) && adsConsent!!.hasAdsConsent() && common_ads.isBannerBackupAllSelection) {
                            bannerLoadStarted = true
                            // The listener is never removed and runs on every layout pass; this
                            // captured flag limits it to one loadAdaptiveBanner call.
                            var initialLayoutComplete = false
                            val view = AdView(this@ConversationViewActivity)
                            adContainerView.addView(view)
                            // Load the banner once, after the first layout pass gives the container its width
                            adContainerView.viewTreeObserver.addOnGlobalLayoutListener {
                                if (!initialLayoutComplete) {
                                    initialLayoutComplete = true
                                    loadAdaptiveBanner(adContainerView)
                                }
                            }
                        }
                        // Items are updated before the adapter is attached, so the list shows the
                        // current data from its first bind.
                        adapter.updateItems(Common.totalConversations)
                        binding1.rvImages.adapter=adapter

                    } else {
                        // Shown whenever there are no conversations, whatever the login or network
                        // state.
                        binding1.rvImages.visibility = View.GONE
                        binding1.noLoginLayout.visibility = View.GONE
                        binding1.noInternetLayout.visibility = View.GONE
                        binding1.emptyLayout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Works out the banner width in dp from the container's pixel width and the screen density,
     * then requests an anchored adaptive banner sized for the current orientation.
     */
    private fun loadAdaptiveBanner(adContainerView: FrameLayout) {
        CoroutineScope(Dispatchers.Main).launch {
            var adSize: AdSize? = null
            // Get Ad Size.
            val view: FrameLayout = adContainerView
            val display = windowManager.defaultDisplay

            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            var adWidthPixels = view.width.toFloat()
            // A width of 0 means the container has not been measured yet, so the full screen width
            // is used instead.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            // For example, 1080 px at density 2.75 gives 392.7, which toInt truncates to 392 dp.
            val adWidth = (adWidthPixels / density).toInt()
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this@ConversationViewActivity, adWidth)

            val adRequest = AdRequest.Builder().build()
            // This view, not the one added in initiateCollections, is the one that gets the size,
            // ad unit, request and listener.
            val bannerAdView = AdView(this@ConversationViewActivity)
            bannerAdView.setAdSize(adSize!!)
            if (adSize != null) {
                bannerAdView.setAdUnitId(getString(R.string.bannerBackupAllSelectionAdUnitId))
                bannerAdView.loadAd(adRequest)
            }

            // BannerAdListener receives the container, the banner, this activity and 15.
            bannerAdView.setAdListener(
                BannerAdListener(adContainerView, bannerAdView, this@ConversationViewActivity, 15)
            )
        }
    }

    /**
     * The incoming context passes through c_2.g0 before the superclass stores it; a null base
     * throws at the !!.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(com.bumptech.glide.c_2.g0(base!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; the root is later cast to LinearLayout for the binding.
        val view = layoutInflater.inflate(R.layout.activity_conversation_view, null, false)
        // Bind the required views; the first missing one ends in the exception below
        var id = R.id.adContainerView
        run {
            val adContainerView = c0_2.e(view, id) as FrameLayout? ?: return@run
            id = R.id.bottomLayout
            val bottomLayout = c0_2.e(view, id) as LinearLayout? ?: return@run
            id = R.id.btnBack
            val btnBack = c0_2.e(view, id) as ImageView? ?: return@run
            id = R.id.btnDelete
            // btnDelete, btnShare and the two Lottie views must exist, but they are only checked
            // and not passed to the binding.
            if (c0_2.e(view, id) as ImageView? == null) return@run
            id = R.id.btnLogin
            val btnLogin = c0_2.e(view, id) as Button? ?: return@run
            id = R.id.btnRestore
            val btnRestore = c0_2.e(view, id) as AppCompatButton? ?: return@run
            id = R.id.btnReviewSelectedItems
            val btnReviewSelectedItems = c0_2.e(view, id) as Button? ?: return@run
            id = R.id.btnShare
            if (c0_2.e(view, id) as ImageView? == null) return@run
            id = R.id.counts
            val counts = c0_2.e(view, id) as TextView? ?: return@run
            id = R.id.empty_layout
            val emptyLayout = c0_2.e(view, id) as LinearLayout? ?: return@run
            id = R.id.no_data_lottie
            if (c0_2.e(view, id) as LottieAnimationView? == null) return@run
            id = R.id.no_internet_layout
            val noInternetLayout = c0_2.e(view, id) as LinearLayout? ?: return@run
            id = R.id.no_internet_lottie
            if (c0_2.e(view, id) as LottieAnimationView? == null) return@run
            id = R.id.no_login_layout
            val noLoginLayout = c0_2.e(view, id) as LinearLayout? ?: return@run
            id = R.id.rvImages
            val rvImages = c0_2.e(view, id) as RecyclerView? ?: return@run
            id = R.id.selection
            val selection = c0_2.e(view, id) as ImageView? ?: return@run
            id = R.id.selectionChoice
            val selectionChoice = c0_2.e(view, id) as ToggleButton? ?: return@run
            id = R.id.selectionChoiceLayout
            val selectionChoiceLayout = c0_2.e(view, id) as LinearLayout? ?: return@run
            id = R.id.tvLoadingBanner
            val tvLoadingBanner = c0_2.e(view, id) as TextView? ?: return@run
            id = R.id.tvSelect
            val tvSelect = c0_2.e(view, id) as TextView? ?: return@run

            binding = ListItemBinding(
                view as LinearLayout, adContainerView, bottomLayout, btnBack, btnLogin, btnRestore,
                btnReviewSelectedItems, counts, emptyLayout, noInternetLayout, noLoginLayout, rvImages,
                selection, selectionChoice, selectionChoiceLayout, tvLoadingBanner, tvSelect
            )
            setContentView(binding1.root)
            // Set before initiateCollections is scheduled, because the banner check needs it.
            adsConsent = ConsentManager.getInstance(this)
            com.bumptech.glide.d_2.z(this, "loading")
            // The launched block runs only after onCreate returns, and onResume may also call
            // initiateCollections, so the method can run twice in a row at startup.
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    initiateCollections()
                }
            }

            // Listener variants 0 and 1 are chosen by the second argument.
            binding1.btnBack.setOnClickListener(ActionClickListener(this, 0))
            // Registered with this activity as lifecycle owner, so the callback is dropped
            // automatically when the activity is destroyed.
            onBackPressedDispatcher.addCallback(this, androidx.fragment.app.g0_2(this, 15))
            (binding1.btnReviewSelectedItems as AppCompatButton).setOnClickListener(ActionClickListener(this, 1))
            // Success path; returning here skips the missing-view exception.
            return
        }
        // getResourceName gives the full package:type/entry name of the view that could not be
        // found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Hides the bottom bar and every state layout while the activity is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        binding1.bottomLayout.visibility = View.GONE
        binding1.noLoginLayout.visibility = View.GONE
        binding1.noInternetLayout.visibility = View.GONE
        binding1.emptyLayout.visibility = View.GONE
    }

    /**
     * Chooses among three outcomes: online and signed in reloads the list, online without an
     * account shows noLoginLayout, and offline shows noInternetLayout.
     */
    override fun onResume() {
        super.onResume()
        // Either Wi-Fi or cellular is enough to count as online.
        if (isWifiConnected(this,this) || isCellularConnected(this,this)) {
            // A null last signed-in account means no Google sign-in, so the list is hidden and the
            // login prompt is shown.
            if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                initiateCollections()
            } else {
                binding1.rvImages.visibility = View.GONE
                binding1.noInternetLayout.visibility = View.GONE
                binding1.emptyLayout.visibility = View.GONE
                binding1.noLoginLayout.visibility = View.VISIBLE
            }
        } else {
            binding1.rvImages.visibility = View.GONE
            binding1.emptyLayout.visibility = View.GONE
            binding1.noLoginLayout.visibility = View.GONE
            binding1.noInternetLayout.visibility = View.VISIBLE
        }
    }

    companion object {
        const val INITIAL_STATE: Int = 0

        /**
         * Does the same one-time guard as the inline layout listener, but keeps the flag in a
         * Ref.BooleanRef so the caller and the listener share one mutable value.
         */
        @JvmStatic
        fun loadBannerOnLayout(initialLayoutComplete: Ref.BooleanRef, activity: ConversationViewActivity, adContainerView: FrameLayout) {
            // Only the first layout pass starts loading the banner
            if (!initialLayoutComplete.element) {
                initialLayoutComplete.element = true
                activity.loadAdaptiveBanner(adContainerView)
            }
        }
    }
}
