package cloud.zalneren.backup.restore.restore.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.getInAppPrice
import cloud.zalneren.backup.restore.puchase.PurchaseCallback
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import cloud.zalneren.backup.restore.utils.extentions.showToastRes
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.android.gms.internal.consent_sdk.z_2
import app.ads.ConsentManager
import databinding.ActivityRestoreBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Restore screen. Purchase callbacks may arrive on any thread, so onResult and onFinished post
 * their work to the UI thread before touching views.
 */
class RestoreActivity : f.n_2(), PurchaseCallback {
    lateinit var binding: ActivityRestoreBinding
    var billingManager: ConsentManager? = null
    lateinit var adapter: MediaListAdapter
    /**
     * Emptied at the start of every initiateCollections call, so a reload never appends to an
     * earlier list.
     */
    var items = ArrayList<Any>()
    var selectionMode: Boolean = false
    val activityLauncher = q(n8.a_2(4, this), d.b_2())

    override fun attachBaseContext(newBase: Context?) {
        // newBase must be non-null here or this throws before any resource is resolved.
        super.attachBaseContext(com.bumptech.glide.c_2.g0(newBase!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_restore, null, false)
        // Holds the ID of the last view looked up, so the exception below names exactly the first
        // missing view.
        var id = R.id.adContainerView
        // Look up every required view; the first missing one aborts with its resource name
        val restoreBinding = run bind@{
            val adContainerView = c0_2.e(view, id) as FrameLayout? ?: return@bind null
            id = R.id.bottomLayout
            val bottomLayout = c0_2.e(view, id) as LinearLayout? ?: return@bind null
            id = R.id.btnBack
            val btnBack = c0_2.e(view, id) as ImageView? ?: return@bind null
            id = R.id.btnDelete
            c0_2.e(view, id) as ImageView? ?: return@bind null
            id = R.id.btnLogin
            val btnLogin = c0_2.e(view, id) as Button? ?: return@bind null
            id = R.id.btnRestore
            val btnRestore = c0_2.e(view, id) as Button? ?: return@bind null
            id = R.id.btnReviewSelectedItems
            val btnReviewSelectedItems = c0_2.e(view, id) as Button? ?: return@bind null
            id = R.id.btnShare
            c0_2.e(view, id) as ImageView? ?: return@bind null
            id = R.id.counts
            val counts = c0_2.e(view, id) as TextView? ?: return@bind null
            id = R.id.empty_layout
            val emptyLayout = c0_2.e(view, id) as LinearLayout? ?: return@bind null
            id = R.id.no_data_lottie
            c0_2.e(view, id) as LottieAnimationView? ?: return@bind null
            id = R.id.no_internet_layout
            val noInternetLayout = c0_2.e(view, id) as LinearLayout? ?: return@bind null
            id = R.id.no_internet_lottie
            c0_2.e(view, id) as LottieAnimationView? ?: return@bind null
            id = R.id.no_login_layout
            val noLoginLayout = c0_2.e(view, id) as LinearLayout? ?: return@bind null
            id = R.id.rvImages
            val rvImages = c0_2.e(view, id) as RecyclerView? ?: return@bind null
            id = R.id.selection
            val selection = c0_2.e(view, id) as ImageView? ?: return@bind null
            id = R.id.selectionChoice
            val selectionChoice = c0_2.e(view, id) as ToggleButton? ?: return@bind null
            id = R.id.selectionChoiceLayout
            val selectionChoiceLayout = c0_2.e(view, id) as LinearLayout? ?: return@bind null
            id = R.id.tvLoadingBanner
            val tvLoadingBanner = c0_2.e(view, id) as TextView? ?: return@bind null
            id = R.id.tvSelect
            val tvSelect = c0_2.e(view, id) as TextView? ?: return@bind null
            // The inflated root must be a LinearLayout; any other root type fails this cast.
            ActivityRestoreBinding(
                view as LinearLayout, adContainerView, bottomLayout, btnBack, btnLogin, btnRestore,
                btnReviewSelectedItems, counts, emptyLayout, noInternetLayout, noLoginLayout, rvImages,
                selection, selectionChoice, selectionChoiceLayout, tvLoadingBanner, tvSelect, 0
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = restoreBinding
        setContentView(binding.root)
        // Each new screen starts with long-press selection off.
        common_ads.setLongPress(false)
        // Must be set before onPause runs, which dereferences it with !!.
        billingManager = ConsentManager.getInstance(this)

        // The banner area is shown only when every check passes. Evaluation stops at the first
        // false check, so hasAdsConsent is not queried when offline.
        if (
            (isWifiConnected(this) || isCellularConnected(this))
            && !z_2.p(this) && !z_2.a(this) && billingManager!!.hasAdsConsent()
            && common_ads.isBannerRestoreList()
            && f6.a_2.h(this) != null
        ) {
            val adContainerView = binding.adContainerView
            adContainerView.visibility = View.VISIBLE
        }

        // The second argument picks which action RestoreClickListener runs, 0 to 5, one per
        // control.
        binding.selection.setOnClickListener(RestoreClickListener(this, 0))
        binding.selectionChoiceLayout.setOnClickListener(RestoreClickListener(this, 1))
        binding.selectionChoice.setOnClickListener(RestoreClickListener(this, 2))
        binding.btnRestore.setOnClickListener(RestoreClickListener(this, 3))
        binding.btnBack.setOnClickListener(RestoreClickListener(this, 4))
        binding.btnLogin.setOnClickListener(RestoreClickListener(this, 5))

        // currentRequestType is compared with localized strings. If neither matches, the title and
        // selectedRestoreKey are left unchanged.
        when (Common.currentRequestType) {
            getString(com.bumptech.glide.c_2.e0(RequestType.SYSTEM)) -> {
                binding.counts.text = getString(R.string.systemRestore)
            }
            getString(com.bumptech.glide.c_2.e0(RequestType.MEDIA)) -> {
                binding.counts.text = getString(R.string.mediaRestore)
                // Only a media request sets the restore key; a system request keeps whatever value
                // it already had.
                selectedRestoreKey = getInAppPrice(this, "restore_all")
            }
        }

        // Loading needs both a connection and a non-null f6.a_2.h result; otherwise onResume shows
        // the offline or login layout instead.
        if ((isWifiConnected(this) || isCellularConnected(this)) && f6.a_2.h(this) != null) {
            initiateCollections()
        }
    }

    override fun onResume() {
        super.onResume()

        // One of three states is shown on every resume: offline, ready, or not logged in. onPause
        // hid all of them, so they are chosen again here.
        if (!isWifiConnected(this) && !isCellularConnected(this)) {
            binding.emptyLayout.visibility = View.GONE
            binding.noLoginLayout.visibility = View.GONE
            binding.rvImages.visibility = View.GONE
            binding.noInternetLayout.visibility = View.VISIBLE
        } else if (f6.a_2.h(this) != null) {
            // The bottom bar stays hidden while counts still shows either restore title.
            if (binding.counts.text != getString(R.string.mediaRestore)
                && binding.counts.text != getString(R.string.systemRestore)
            ) {
                binding.bottomLayout.visibility = View.VISIBLE
            }
        } else {
            binding.rvImages.visibility = View.GONE
            binding.noInternetLayout.visibility = View.GONE
            binding.emptyLayout.visibility = View.GONE
            binding.noLoginLayout.visibility = View.VISIBLE
        }

        // Runs on every resume, whatever state was chosen above.
        lifecycleScope.launch {
            resumeRestore(this@RestoreActivity)
        }
    }

    fun initiateCollections() {
        if (items.size > 0) items.clear()
        // Called from the main thread, this runnable runs at once, before the launched load
        // coroutine starts.
        runOnUiThread(RestoreUiRunnable(this, 0))
        lifecycleScope.launch {
            loadCollections(this@RestoreActivity)
        }
    }

    fun updateTitleCounts() {
        // Without an adapter there is nothing to count, so a load is started instead when f6.a_2.h
        // returns non-null.
        if (this::adapter.isInitialized) {
            binding.selection.setBackgroundResource(
                if (adapter.hasUnselectedItems())
                    R.drawable.ic_select else R.drawable.ic_un_select
            )
            // Long-press is reset only when nothing is selected and selection mode is off.
            if (adapter.selectedItems.isEmpty()) {
                if (!adapter.selectionMode) {
                    common_ads.setLongPress(false)
                }
            }
        } else if (f6.a_2.h(this) != null) {
            initiateCollections()
        }
        // Runs whether or not the adapter exists yet.
        lifecycleScope.launch { countTitles(this@RestoreActivity) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Requests 30, 40, 50 and 60 are handled alike. An empty grantResults, which the platform
        // sends for a cancelled request, counts as a denial. requiredFolder must be set before
        // requesting.
        when (requestCode) {
            30 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, RestoreListActivity::class.java)
                        .also { intent -> intent.putExtra("REQUIREDFOLDER", requiredFolder) })
                } else {
                    showToastRes(this, R.string.permissionRequired)
                }
            }
            40 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, RestoreListActivity::class.java)
                        .also { intent -> intent.putExtra("REQUIREDFOLDER", requiredFolder) })
                } else {
                    showToastRes(this, R.string.permissionRequired)
                }
            }
            50 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, RestoreListActivity::class.java)
                        .also { intent -> intent.putExtra("REQUIREDFOLDER", requiredFolder) })
                } else {
                    showToastRes(this, R.string.permissionRequired)
                }
            }
            60 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, RestoreListActivity::class.java)
                        .also { intent -> intent.putExtra("REQUIREDFOLDER", requiredFolder) })
                } else {
                    showToastRes(this, R.string.permissionRequired)
                }
            }
        }
    }

    override fun onResult(status: Int) {
        runOnUiThread(d0.n_2(this, status, 3))
    }

    override fun onFinished() {
        runOnUiThread(RestoreUiRunnable(this, 1))
    }

    override fun onPause() {
        super.onPause()
        // Hides every state layout; onResume decides again which one to show.
        binding.bottomLayout.visibility = View.GONE
        binding.noLoginLayout.visibility = View.GONE
        binding.noInternetLayout.visibility = View.GONE
        binding.emptyLayout.visibility = View.GONE
        com.bumptech.glide.d_2.i(this)
        if ((isWifiConnected(this)
                    || isCellularConnected(this))
            && !z_2.p(this)
            && !z_2.a(this)
            && billingManager!!.hasAdsConsent()
            && common_ads.isBannerRestoreList()
        ) {
            val adContainerView = binding.adContainerView
            // INVISIBLE keeps the container's space in the layout, unlike GONE.
            adContainerView.visibility = View.INVISIBLE
        }
    }

    companion object {
        @JvmStatic
        fun handleSignData(activity: RestoreActivity, data: u6.g_2<*>) {
            // Sign-in is treated as successful only when data.j() is true.
            if (data.j()) {
                // successfully signed in
                Toast.makeText(
                    activity, "Logged In Successfully...",
                    Toast.LENGTH_SHORT
                )
                    .show()
                // Runs in the activity's lifecycleScope, so it is cancelled if the activity is
                // destroyed.
                activity.lifecycleScope.launch {
                    restoreAfterSignIn(activity)
                }

            } else {
                // unsuccessful sign in
                Toast.makeText(
                    activity, " Not Logged In ...",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

        /**
         * Static, so it persists across activity instances. It is only assigned for media
         * requests.
         */
        @JvmField
        var selectedRestoreKey = ""

        /**
         * Sent as the REQUIREDFOLDER extra once a permission request is granted.
         */
        @JvmField
        var requiredFolder: String = ""

        @JvmStatic
        fun loadAdaptiveBanner(initialLayoutComplete: Ref.BooleanRef, activity: RestoreActivity, adContainerView: FrameLayout) {
            // Only the first layout pass starts loading the banner
            if (!initialLayoutComplete.element) {
                // Set before launching, so later layout passes skip loading a second banner.
                initialLayoutComplete.element = true
                CoroutineScope(Dispatchers.Main).launch {
                    showAdaptiveBanner(adContainerView, activity)
                }
            }
        }
    }

}
