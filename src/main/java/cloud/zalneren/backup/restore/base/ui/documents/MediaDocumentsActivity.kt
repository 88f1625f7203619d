/*
 * Lists documents and lets the user filter them by format, select them and gather the chosen
 * paths, while managing a banner ad. mediaItems holds the full list, filled by a background task
 * started in onCreate; filterByExtension filters and sorts it, marks items whose paths are in
 * common_ads.allImagePathsList as selected, and rebinds the RecyclerView on the UI thread.
 * Selection and ad state live in the shared common_ads object. onCreate must run first, because
 * binding and adapter are lateinit and every other method reads them.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.app.AppCompatActivity
import app.ads.ConsentManager
import app.ui.binding.ListLayoutBinding
import analytics.AnalyticsProvider

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.AdLayoutListener
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.base.ui.apk.CompletionCallback
import cloud.zalneren.backup.restore.base.ui.audio.SpinnerSelectionListener
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.ui.MediaFileUtils
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected

import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.google.android.gms.ads.AdView

import java.io.File

class MediaDocumentsActivity : AppCompatActivity(), PathCallback {

    /**
     * Assigned once in onCreate; any method reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ListLayoutBinding
    val tag = "MediaDocumentActi"

    /**
     * Each bindRecyclerView call replaces this with a new MediaAdapter, so selection queries
     * always see the most recently bound list.
     */
    lateinit var adapter: MediaAdapter
    var adHelper: ConsentManager? = null
    lateinit var analytics : FirebaseAnalytics

    /**
     * Unfiltered source list; filterByExtension reads it without changing it and binds filtered
     * copies instead.
     */
    val mediaItems = ArrayList<FileListModel>()
    /**
     * Null when the starting intent carries no "path" extra.
     */
    var returnedPath: String? = null


    companion object {
        const val ZERO = 0

        /**
         * The BooleanRef makes this load the banner at most once per flag, even though global
         * layout callbacks can fire many times: the first call flips false to true and launches
         * the load on the main thread, and later calls see true and return.
         */
        @JvmStatic
        fun loadBannerOnLayout(
            initialLayoutComplete: Ref.BooleanRef,
            activity: MediaDocumentsActivity,
            adContainerView: FrameLayout
        ) {
            if (!initialLayoutComplete.element) {
                initialLayoutComplete.element = true

                CoroutineScope(Dispatchers.Main).launch {
                    activity.loadAdaptiveBanner(adContainerView)
                }
            }
        }

        // Appends to the shared common_ads.imagePathsList without clearing it; a path already in
        // the list is not added again. A directory contributes its own entry plus one entry per
        // file found recursively beneath it.
        fun collectImagePaths(context: MediaDocumentsActivity) {
            // map is used only for its side effects; the list it returns is discarded.
            context.adapter.getSelectedItems().map {
                if (it.isDirectory) {
                    val path = it.path

                    if (common_ads.imagePathsList.none { p -> p.subtitle == path.toString() }) common_ads.imagePathsList
                        .add(MenuItemState(it.id, path.toString(), path.toString(), it.isDirectory))

                    // Each recursive entry keeps its title as the id and its subtitle as both the
                    // displayed text and the path key.
                    val files = collectDocumentFilesRecursively(context, File(path.toString()))
                    common_ads.imagePathsList.addAll(files.filter { f -> common_ads.imagePathsList.none { p -> p.subtitle == f.subtitle } }.map { MenuItemState(it.title, it.subtitle, it.subtitle, it.dismissable) })

                } else {
                    val path = it.path
                    if (common_ads.imagePathsList.none { p -> p.subtitle == path.toString() }) common_ads.imagePathsList.add(MenuItemState(it.id, path.toString(), path.toString(), it.isDirectory))
                }
            }
        }

    }

    /**
     * Binds a new adapter over the given list. If any item arrives already selected, selection
     * mode is toggled rather than set, and MediaDocumentsActivityBindRecyclerView2 then runs on
     * the IO dispatcher.
     */
    fun bindRecyclerView(mediaItems: ArrayList<FileListModel>) {

        adapter = MediaAdapter(this, mediaItems)
        binding.recyclerView.adapter = adapter


        val pathsList = mediaItems.filter { it.isSelected }

        if (pathsList.isNotEmpty()) {

            adapter.selectionMode = !adapter.selectionMode

            lifecycleScope.launch(Dispatchers.IO) {
                MediaDocumentsActivityBindRecyclerView2(this@MediaDocumentsActivity)(this)
            }
        }
    }
    /**
     * lifecycleScope runs on the main dispatcher, so MediaDocumentsActivityHandleBack1 starts on
     * the UI thread and is cancelled when the activity is destroyed.
     */
    fun handleBack() {
        lifecycleScope.launch {
            MediaDocumentsActivityHandleBack1(this@MediaDocumentsActivity)(this)
        }
    }

    /**
     * GONE also frees the layout space, unlike the INVISIBLE used for the banner in onPause.
     */
    fun setBottomLayoutVisible(isVisible: Boolean) {
        binding.content.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The base context is wrapped by c_2.g0 before the superclass sees it; a null newBase throws
     * at the !! check.
     */
    override fun attachBaseContext(newBase : Context?) {
        super.attachBaseContext(c_2.g0(newBase!!))
    }

    /**
     * The selected value is passed straight to filterByExtension as its format, and a null value
     * throws.
     */
    override fun onPathSelected(path: String?) {
        filterByExtension(path!!)
    }

    /**
     * Can be called off the UI thread, which is why both UI updates go through runOnUiThread. The
     * "all" string sorts the whole list with SortComparator(2). Any other value keeps only items
     * whose z_2.f string contains it, case-sensitively, and sorts them with SortComparator(1). For
     * example, a filter of "pdf" would not match a string that contains only "PDF".
     */
    fun filterByExtension(extension: String) {
        runOnUiThread {
            // Because this is posted, the stored format may update only after the filtering below
            // has already started.
            Common.setCurrentFormat(extension)
        }

        val filteredList = when (extension) {
            getString(R.string.all) -> mediaItems.sortedWith(SortComparator(2))
            else -> mediaItems.filter {
                z_2.f(this, it.path.toString()).contains(extension, ignoreCase = false)
            }.sortedWith(SortComparator(1))
        }

        // Selection is restored from common_ads.allImagePathsList, so items chosen before a format
        // change stay checked after it.
        val items = MediaFileUtils.markSelectedFiles(this, z_2.t(this, ArrayList(filteredList)), common_ads.allImagePathsList)
        val selectedCount = items.count { it.isSelected }

        runOnUiThread {
            // The adapter gets its own copy rather than the filtered list itself.
            bindRecyclerView(ArrayList(items.toList()))
            setBottomLayoutVisible(selectedCount > 0)
        }
    }

    /**
     * Sets the select-all icon from the adapter's state. common_ads.isLongPress is cleared only
     * when nothing is selected and the adapter is not in selection mode. The count work then runs
     * as a coroutine in lifecycleScope.
     */
    fun updateTitleCounts() {

        val selectAllIcon = if (adapter.areAllSelected()) R.drawable.ic_select else R.drawable.ic_un_select

        binding.imageThree.setImageResource(selectAllIcon)

        if (adapter.getSelectedItems().isEmpty()) {

            if (!adapter.selectionMode) {
                common_ads.isLongPress = false
            }
        }

        lifecycleScope.launch {
            updateTitleCountsWork()
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_media_documents, null, false)

        // Every view of the layout is required; the first missing one fails the inflation
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each view is looked up with c0_2.e; the first one that is absent throws
        // NullPointerException naming its resource.
        binding = ListLayoutBinding(
            view as LinearLayout,
            c0_2.e(view, R.id.adContainerView) as FrameLayout? ?: missingView(R.id.adContainerView),
            c0_2.e(view, R.id.bottomLayout) as LinearLayout? ?: missingView(R.id.bottomLayout),
            c0_2.e(view, R.id.btnBack) as ImageView? ?: missingView(R.id.btnBack),
            c0_2.e(view, R.id.btnBackup) as Button? ?: missingView(R.id.btnBackup),
            c0_2.e(view, R.id.btnDelete) as ImageView? ?: missingView(R.id.btnDelete),
            c0_2.e(view, R.id.btnReviewSelectedItems) as Button? ?: missingView(R.id.btnReviewSelectedItems),
            c0_2.e(view, R.id.btnSelectMore) as Button? ?: missingView(R.id.btnSelectMore),
            c0_2.e(view, R.id.btnShare) as ImageView? ?: missingView(R.id.btnShare),
            c0_2.e(view, R.id.counts) as TextView? ?: missingView(R.id.counts),
            c0_2.e(view, R.id.rvImages) as RecyclerView? ?: missingView(R.id.rvImages),
            c0_2.e(view, R.id.searchView) as SearchView? ?: missingView(R.id.searchView),
            c0_2.e(view, R.id.selection) as ImageView? ?: missingView(R.id.selection),
            c0_2.e(view, R.id.selectionChoice) as ToggleButton? ?: missingView(R.id.selectionChoice),
            c0_2.e(view, R.id.selectionChoiceLayout) as LinearLayout? ?: missingView(R.id.selectionChoiceLayout),
            c0_2.e(view, R.id.spinnerSort) as Spinner? ?: missingView(R.id.spinnerSort),
            c0_2.e(view, R.id.tvFormats) as TextView? ?: missingView(R.id.tvFormats),
            c0_2.e(view, R.id.tvLoadingBanner) as TextView? ?: missingView(R.id.tvLoadingBanner),
            c0_2.e(view, R.id.tvSelect) as TextView? ?: missingView(R.id.tvSelect),
            c0_2.e(view, R.id.tvSortBy) as TextView? ?: missingView(R.id.tvSortBy)
        )
        setContentView(binding.root)

        adHelper = ConsentManager.getInstance(this)

        // The banner frame is shown only when Wi-Fi or cellular is connected, neither z_2.p nor
        // z_2.a holds, ads consent is given and common_ads.isBannerDocuments is set. adHelper was
        // assigned just above, so the !! cannot fail here.
        if (!isWifiConnected(this) && !isCellularConnected(this)
            || z_2.p(this) || z_2.a(this)) {
            ///Nothing to show
        } else {
            if (adHelper!!.hasAdsConsent()) {
                if (common_ads.isBannerDocuments) {
                    binding.frame.visibility = View.VISIBLE
                }
            }
        }

        analytics = AnalyticsProvider.getAnalytics()

        val adContainerView = binding.frame
        // Unlike the visibility check above, this one ignores connectivity, so an AdView and its
        // layout listener are added even while offline.
        if (z_2.p(this) || z_2.a(this)) {
            ///Nothing to show
        } else {
            if (adHelper!!.hasAdsConsent()) {
                if (common_ads.isBannerDocuments) {
                    // A fresh flag per onCreate, starting false and shared with the
                    // AdLayoutListener.
                    val initialLayoutComplete = Ref.BooleanRef()
                    adContainerView.addView(AdView(this))
                    adContainerView.viewTreeObserver.addOnGlobalLayoutListener(
                        AdLayoutListener(initialLayoutComplete, this, adContainerView, 9)
                    )
                }
            }
        }


        // A folder opened from a list shows the documents under it; without one, all of storage.
        returnedPath = intent.getStringExtra("path")

        // Every new instance starts on the "all" format, whatever was chosen before.
        Common.setCurrentFormat(getString(R.string.all))
        d_2.z(this, "")


        // A grid with a span count of 1 lays the list out as a single column.
        val mLayoutManager = GridLayoutManager(this, 1)
        binding.recyclerView.layoutManager = mLayoutManager

        // A placeholder over the still-empty mediaItems, so that the areAllSelected call below and
        // any early clicks have an adapter before the background collection finishes.
        adapter = MediaAdapter(this, mediaItems)

        lifecycleScope.launch(Dispatchers.IO) {
            // Collection runs on the IO dispatcher, keeping file scanning off the UI thread.
            MediaDocumentsActivityInitiateCollections1(this@MediaDocumentsActivity)(this)
        }


        // Each control runs its step of ActionClickListener, picked by index.
        binding.icon.setOnClickListener(ActionClickListener(this, 0))
        binding.imageThree.setOnClickListener(ActionClickListener(this, 1))
        binding.footer.setOnClickListener(ActionClickListener(this, 2))
        binding.footerText.setOnClickListener(ActionClickListener(this, 3))
        binding.primaryButton.setOnClickListener(ActionClickListener(this, 4))
        binding.divider.setOnClickListener(ActionClickListener(this, 5))
        binding.secondaryButton.setOnClickListener(ActionClickListener(this, 6))
        binding.labelOne.setOnClickListener(ActionClickListener(this, 7))
        binding.labelFour.setOnClickListener(ActionClickListener(this, 8))

        // Enabled from the start, so back presses always go to handleBack instead of the default
        // finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })


        val selectAllIcon = if (adapter.areAllSelected()) R.drawable.ic_select else R.drawable.ic_un_select

        binding.imageThree.setImageResource(selectAllIcon)

        val formats = arrayOf(
            getString(R.string.all),
            getString(R.string.pdf),
            getString(R.string.doc),
            getString(R.string.xls),
            getString(R.string.csv),
            getString(R.string.ppt)
        )
        // This local ArrayAdapter shadows the MediaAdapter field, which stays unchanged.
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            formats
        )

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.footerLine.adapter = adapter
        // The spinner's selections go to SpinnerSelectionListener with index 1.
        binding.footerLine.onItemSelectedListener =
            SpinnerSelectionListener(this@MediaDocumentsActivity, 1)

        (binding.footerView as SearchView).setOnQueryTextListener(CompletionCallback(2, this))

    }

    /**
     * Hides the banner under the same conditions that showed it in onCreate. INVISIBLE keeps the
     * frame's space, so the layout does not shift.
     */
    override fun onPause() {
        super.onPause()
        if (!isWifiConnected(this) && !isCellularConnected(this)
            || z_2.p(this) || z_2.a(this)) {
            ///Nothing to show
        } else {
            if (adHelper!!.hasAdsConsent()) {
                if (common_ads.isBannerDocuments) {
                    binding.frame.visibility = View.INVISIBLE
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()

        // The bottom bar follows whether any path is already collected in
        // common_ads.allImagePathsList.
        setBottomLayoutVisible(common_ads.allImagePathsList.isNotEmpty())

        // When the title is not the documents string, the bottom bar is forced visible, overriding
        // the line above even when nothing is collected.
        if (binding.titleText.text != getString(R.string.documents)) {
            val bottomLayout = binding.content
            bottomLayout.visibility = View.VISIBLE
        }

        lifecycleScope.launch {
            // Runs as a suspend call in lifecycleScope, so it is cancelled if the activity is
            // destroyed first.
            updateBannerOnResume()
        }
    }
}
