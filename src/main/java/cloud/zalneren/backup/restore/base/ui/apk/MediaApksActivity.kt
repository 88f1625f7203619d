package cloud.zalneren.backup.restore.base.ui.apk

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ToggleButton
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import analytics.AnalyticsProvider
import app.ads.ConsentManager
import app.ui.binding.ContainerLayoutBinding
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.AdLayoutListener
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.base.ui.archives.ArchiveFiles
import cloud.zalneren.backup.restore.base.ui.documents.PathCallback
import cloud.zalneren.backup.restore.photos.ui.MediaFileUtils
import cloud.zalneren.backup.restore.photos.ui.MediaItem
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import cloud.zalneren.backup.restore.utils.extentions.showSelectionDialog
import com.bumptech.glide.d_2
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists every .apk file on storage, newest first, for choosing some to back up. The chosen paths
 * join common_ads.allImagePathsList when leaving the screen.
 */
class MediaApksActivity : AppCompatActivity(), PathCallback {

    val logTag = "MediaApksActi"
    val mediaItems = ArrayList<MediaItem>()
    lateinit var adapter: ApkAdapter
    var adHelper: ConsentManager? = null
    lateinit var analytics: FirebaseAnalytics
    lateinit var binding: ContainerLayoutBinding

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(com.bumptech.glide.c_2.g0(newBase!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_media_apks, null, false)

        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        binding = ContainerLayoutBinding(
            view as LinearLayout,
            requireChild(R.id.adContainerView),
            requireChild(R.id.bottomLayout),
            requireChild(R.id.btnBack),
            requireChild(R.id.btnBackup),
            requireChild(R.id.btnReviewSelectedItems),
            requireChild(R.id.btnSelectMore),
            requireChild(R.id.btnShare),
            requireChild(R.id.counts),
            requireChild(R.id.rvImages),
            requireChild(R.id.searchView),
            requireChild(R.id.selection),
            requireChild(R.id.selectionChoice),
            requireChild(R.id.selectionChoiceLayout),
            requireChild(R.id.tvFormats),
            requireChild(R.id.tvLoadingBanner),
            requireChild(R.id.tvSelect),
            requireChild(R.id.tvSortBy),
            0
        )
        setContentView(binding.root)
        adHelper = ConsentManager.getInstance(this)
        if ((isWifiConnected(this, this) || isCellularConnected(this, this)) && !z_2.p(this) && !z_2.a(this)) {
            if (adHelper!!.hasAdsConsent() && common_ads.isBannerApk) {
                binding.header.visibility = View.VISIBLE
            }
        }
        analytics = AnalyticsProvider.getAnalytics()
        if (!z_2.p(this) && !z_2.a(this)) {
            if (adHelper!!.hasAdsConsent() && common_ads.isBannerApk) {
                val adContainerView = binding.header as FrameLayout
                adContainerView.addView(AdView(this))
                adContainerView.viewTreeObserver.addOnGlobalLayoutListener(
                    AdLayoutListener(Ref.BooleanRef(), this, adContainerView, 5)
                )
            }
        }

        d_2.z(this, getString(R.string.loading))
        (binding.recyclerView as RecyclerView).layoutManager = GridLayoutManager(this, 1)
        adapter = ApkAdapter(this, mediaItems)
        lifecycleScope.launch(Dispatchers.IO) { initiateCollections1() }

        binding.image.setOnClickListener(MediaApksClickListener(this, 0))
        binding.badge.setOnClickListener(MediaApksClickListener(this, 1))
        binding.footer.setOnClickListener(MediaApksClickListener(this, 2))
        binding.toggle.setOnClickListener(MediaApksClickListener(this, 3))
        binding.primaryButton.setOnClickListener(MediaApksClickListener(this, 4))
        binding.tertiaryButton.setOnClickListener(MediaApksClickListener(this, 5))
        binding.secondaryButton.setOnClickListener(MediaApksClickListener(this, 6))
        binding.subtitleText.setOnClickListener(MediaApksClickListener(this, 7))
        binding.statusText.setOnClickListener(MediaApksClickListener(this, 8))
        (binding.searchView as SearchView).setOnQueryTextListener(CompletionCallback(4, this))

        onBackPressedDispatcher.addCallback(this) { handleBack() }
    }

    override fun onResume() {
        super.onResume()
        setBottomLayoutVisible(common_ads.allImagePathsList.isNotEmpty())
        lifecycleScope.launch { refreshAdVisibility(this@MediaApksActivity) }
    }

    override fun onPathSelected(path: String?) {
        applyFilter(path!!)
    }

    /**
     * Keeps the items of the chosen format (all of them for the "all" entry) in the sort sheet's
     * order, marks those already in allImagePathsList and shows them; the format stays current for
     * the sort sheet. Safe to call from any thread.
     */
    fun applyFilter(extension: String) {
        val filtered = if (extension == getString(R.string.all)) mediaItems
        else mediaItems.filter { it.name.endsWith(extension, ignoreCase = true) }
        val items = MediaFileUtils.markSelectedFiles(this, z_2.t(this, ArrayList(filtered)), common_ads.allImagePathsList)
        runOnUiThread {
            Common.setCurrentFormat(extension)
            adapter = ApkAdapter(this, items)
            (binding.recyclerView as RecyclerView).adapter = adapter
            updateSelection()
        }
    }

    fun handleBack() {
        lifecycleScope.launch { handleBack1() }
    }

    fun setBottomLayoutVisible(visible: Boolean) {
        binding.panel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Syncs the select-all icon and the title with the adapter; when not everything is selected,
     * the pending picks leave allImagePathsList again (each listed file of a picked folder too).
     */
    fun updateSelection() {
        (binding.badge as android.widget.ImageView).setImageResource(
            if (adapter.isAllSelected) R.drawable.ic_select else R.drawable.ic_un_select
        )
        if (adapter.getSelectedItems().isEmpty() && !adapter.selectionMode) common_ads.isLongPress = false
        if (!adapter.isAllSelected) {
            for (baseModel in common_ads.imagePathsList) {
                common_ads.allImagePathsList.removeAll(UpdateSelectionFilter1(baseModel))
                if (baseModel.dismissable) {
                    for (item in ArchiveFiles.collectApkFiles(this, File(baseModel.subtitle.toString()))) {
                        common_ads.allImagePathsList.removeAll(UpdateSelectionFilter2(item))
                    }
                }
            }
            if (common_ads.imagePathsList.isNotEmpty()) common_ads.imagePathsList.clear()
        }
        updateTitleCounts(this)
    }

    companion object {

        @JvmStatic
        fun loadBannerOnLayout(
            initialLayoutComplete: Ref.BooleanRef,
            activity: MediaApksActivity,
            adContainerView: FrameLayout
        ) {
            // Only the first layout pass loads the banner.
            if (!initialLayoutComplete.element) {
                initialLayoutComplete.element = true
                CoroutineScope(Dispatchers.Main).launch {
                    loadAdaptiveBanner(activity, adContainerView)
                }
            }
        }
    }
}

/**
 * Adds one entry per selected item to common_ads.imagePathsList; a selected folder adds its own
 * entry, then one per .apk file under it. A path already in the list is not added again.
 */
suspend fun addSelectedToImagePaths(activity: MediaApksActivity) {
    withContext(Dispatchers.IO) {
        for (item in activity.adapter.getSelectedItems()) {
            val path = item.path.toString()
            if (common_ads.imagePathsList.none { it.subtitle == path }) common_ads.imagePathsList.add(MenuItemState(item.name, path, path, item.isDirectory))
            if (item.isDirectory) {
                common_ads.imagePathsList.addAll(ArchiveFiles.collectApkFiles(activity, File(path)).filter { f -> common_ads.imagePathsList.none { it.subtitle == f.subtitle } })
            }
        }
    }
}

/**
 * Gathers the selection into allImagePathsList, then shows the summary dialog; its proceed button
 * runs callbacksView1.
 */
suspend fun refreshSelectedItems(
    activity: MediaApksActivity,
    isSingleButton: Boolean,
    callbacksView2: () -> Unit,
    callbacksView1: () -> Unit
) {
    addSelectedToImagePaths(activity)
    withContext(Dispatchers.Main) {
        val keys = common_ads.allImagePathsList.associateBy { it.subtitle }.keys.toSet()
        synchronized(common_ads.imagePathsList) {
            for (element in common_ads.imagePathsList) {
                if (!keys.contains(element.subtitle)) common_ads.allImagePathsList.add(element)
            }
        }
        activity.showSelectionDialog(
            isSingleButton,
            MediaApksRefreshSelectedItemsCallback(callbacksView2),
            callbacksView1,
            false
        )
        d_2.i(activity)
    }
}
