/*
 * Lists archive files in a single-column grid, where the user can select them, filter them by
 * extension and search them. onCreate inflates the layout by hand, fails on any missing child
 * view, and wraps the views in a ContainerLayoutBinding that the rest of the class reads through
 * getBinding. It also starts initiateCollectionsTask on the IO dispatcher. Selection moves through
 * two shared lists on common_ads. syncSelectedImages queues the adapter's selected items, plus the
 * archive files under selected folders, into imagePathsList. updateSelection later removes those
 * queued paths from allImagePathsList and empties the queue. A banner is added only under the
 * consent and flag checks, and onPause hides it again.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.gms.ads.AdView
import analytics.AnalyticsProvider
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ContainerLayoutBinding
import app.ads.ConsentManager
import cloud.zalneren.backup.restore.backup.ui.AdLayoutListener
import kotlin.jvm.internal.Ref
import cloud.zalneren.backup.restore.base.ui.documents.SortComparator
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.base.ui.apk.CompletionCallback
import cloud.zalneren.backup.restore.base.ui.documents.PathCallback
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.ui.MediaFileUtils
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected

import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File
import java.util.ArrayList
import java.util.ConcurrentModificationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaArchieveActivity : AppCompatActivity(), PathCallback {

    val logTag = "MediaArchiveActi"
    /**
     * Full, unfiltered list. filterByExtension filters and sorts from it, and handleBack falls
     * back to it when nothing is selected.
     */
    val mediaItems = ArrayList<FileListModel>()
    /**
     * Null when the launching intent has no "path" extra.
     */
    var returnedPath: String? = null
    /**
     * Replaced on every bindRecyclerView call, so syncSelectedImages and updateSelection read the
     * current adapter through this field.
     */
    lateinit var adapter: MediaListAdapter
    /**
     * Assigned in onCreate. onPause dereferences it with !!, so it must be set before any pause.
     */
    var consentHelper: ConsentManager? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var binding: ContainerLayoutBinding
    /**
     * Alias used everywhere instead of binding. Reading it before onCreate assigns binding throws.
     */
    val getBinding: ContainerLayoutBinding
        get() = binding

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(com.bumptech.glide.c_2.g0(newBase!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so it can become the content view itself; its root is cast to
        // LinearLayout below.
        val view = layoutInflater.inflate(R.layout.activity_media_archieve, null, false)

        // Looks up a required child view; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val adContainer = requireChild<FrameLayout>(R.id.adContainerView)
        val bottomLayout = requireChild<LinearLayout>(R.id.bottomLayout)
        val btnBack = requireChild<ImageView>(R.id.btnBack)
        val btnBackup = requireChild<Button>(R.id.btnBackup)
        // Looked up only to require that the view exists; it is not passed to the binding.
        requireChild<ImageView>(R.id.btnDelete)
        val btnReviewSelectedItems = requireChild<Button>(R.id.btnReviewSelectedItems)
        val btnSelectMore = requireChild<Button>(R.id.btnSelectMore)
        val btnShare = requireChild<ImageView>(R.id.btnShare)
        val counts = requireChild<TextView>(R.id.counts)
        val rvImages = requireChild<RecyclerView>(R.id.rvImages)
        val searchView = requireChild<SearchView>(R.id.searchView)
        val selection = requireChild<ImageView>(R.id.selection)
        val selectionChoice = requireChild<ToggleButton>(R.id.selectionChoice)
        val selectionChoiceLayout = requireChild<LinearLayout>(R.id.selectionChoiceLayout)
        val tvFormats = requireChild<TextView>(R.id.tvFormats)
        val tvLoadingBanner = requireChild<TextView>(R.id.tvLoadingBanner)
        val tvSelect = requireChild<TextView>(R.id.tvSelect)
        val tvSortBy = requireChild<TextView>(R.id.tvSortBy)
        // Arguments are positional. The later casts, such as header to FrameLayout, panel to
        // LinearLayout and recyclerView to RecyclerView, depend on this order.
        binding = ContainerLayoutBinding(
            view as LinearLayout,
            adContainer,
            bottomLayout,
            btnBack,
            btnBackup,
            btnReviewSelectedItems,
            btnSelectMore,
            btnShare,
            counts,
            rvImages,
            searchView,
            selection,
            selectionChoice,
            selectionChoiceLayout,
            tvFormats,
            tvLoadingBanner,
            tvSelect,
            tvSortBy,
            1
        )
        when (getBinding.mode) {
            INITIAL_STATE -> setContentView(getBinding.container as LinearLayout)
            else -> setContentView(getBinding.container as LinearLayout)
        }
        consentHelper = ConsentManager.getInstance(this)
        // The banner container is shown only when a network is up, the two further checks pass,
        // consent is given and the archives banner flag is on. onPause uses the same test to hide
        // it.
        if ((isWifiConnected(this) || isCellularConnected(this))
            && !z_2.p(this) && !z_2.a(this)
        ) {
            if (consentHelper!!.hasAdsConsent() && common_ads.isBannerArchives) {
                (getBinding.header as FrameLayout).visibility = View.VISIBLE
            }
        }
        firebaseAnalytics = AnalyticsProvider.getAnalytics()
        val adContainerView = getBinding.header as FrameLayout

        // This gate leaves out the network check used above.
        if (!z_2.p(this) && !z_2.a(this)) {
            if (consentHelper!!.hasAdsConsent() && common_ads.isBannerArchives) {
                // Handed to the layout listener. loadBannerOnLayout flips such a ref so the banner
                // loads at most once, however many layout passes follow.
                val initialLayoutComplete = Ref.BooleanRef()

                adContainerView.addView(AdView(this))
                adContainerView.viewTreeObserver.addOnGlobalLayoutListener(
                    AdLayoutListener(initialLayoutComplete, this, adContainerView, 6)
                )
            }
        }

        com.bumptech.glide.d_2.z(this, "")
        // A span count of 1 gives a single-column list.
        val manager = GridLayoutManager(this, 1)
        (getBinding.recyclerView as RecyclerView).layoutManager = manager

        // Sets the lateinit field before onResume and updateSelection read it. The recycler view
        // gets an adapter only in bindRecyclerView.
        adapter = MediaListAdapter(this@MediaArchieveActivity, mediaItems)

        // A folder opened from a list shows the archives under it; without one, all of storage.
        returnedPath = intent.getStringExtra("path")
        // Collection runs on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            initiateCollectionsTask()
        }

        // Every view gets the same listener class with a different index, which picks the action
        // it runs.
        getBinding.image.setOnClickListener(ArchiveItemClickListener(this, 0))
        (getBinding.badge as ImageView).setOnClickListener(ArchiveItemClickListener(this, 1))
        (getBinding.footer as LinearLayout).setOnClickListener(ArchiveItemClickListener(this, 2))
        (getBinding.toggle as ToggleButton).setOnClickListener(ArchiveItemClickListener(this, 3))
        getBinding.primaryButton.setOnClickListener(ArchiveItemClickListener(this, 4))
        getBinding.tertiaryButton.setOnClickListener(ArchiveItemClickListener(this, 5))
        getBinding.secondaryButton.setOnClickListener(ArchiveItemClickListener(this, 6))

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // once the activity is destroyed.
        onBackPressedDispatcher.addCallback(
            this@MediaArchieveActivity, androidx.fragment.app.g0_2(this, 5)
        )
        (getBinding.badge as ImageView).setImageResource(if (adapter.areAllSelected()) R.drawable.ic_select else R.drawable.ic_un_select)

        getBinding.subtitleText.setOnClickListener(ArchiveItemClickListener(this, 7))
        getBinding.statusText.setOnClickListener(ArchiveItemClickListener(this, 8))

        (getBinding.searchView as SearchView).setOnQueryTextListener(CompletionCallback(1, this))
    }

    override fun onResume() {
        super.onResume()
        // The bottom panel shows whenever the shared selection list holds any path.
        setBottomLayoutVisible(common_ads.allImagePathsList.isNotEmpty())

        // Any title other than the archives string forces the panel visible, overriding the line
        // above.
        if (getBinding.titleText.text != getString(R.string.archives)) {
            (getBinding.panel as LinearLayout).visibility = View.VISIBLE
        }

        lifecycleScope.launch {
            // Redraws every row on each resume, before the banner is resumed.
            adapter.notifyDataSetChanged()
            resumeAdBanner()
        }
    }

    override fun onPause() {
        super.onPause()
        if ((isWifiConnected(this) || isCellularConnected(this))
            && !z_2.p(this) && !z_2.a(this)
        ) {
            if (consentHelper!!.hasAdsConsent() && common_ads.isBannerArchives) {
                (getBinding.header as FrameLayout).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Builds a new adapter for the given list and attaches it, replacing the field.
     */
    fun bindRecyclerView(mediaItems: ArrayList<FileListModel>) {
        adapter = MediaListAdapter(this@MediaArchieveActivity, mediaItems)
        (getBinding.recyclerView as RecyclerView).adapter = adapter
        val selectedUris = mediaItems.filter {
            it.isSelected
        }
        if (selectedUris.isNotEmpty()) {
            // The adapter is new, so this flips selectionMode away from its starting value. The
            // selected items are then queued into the shared list off the main thread.
            adapter.selectionMode = adapter.selectionMode.not()
            lifecycleScope.launch(Dispatchers.IO) {
                syncSelectedImages(this@MediaArchieveActivity)
            }
        }
    }

    override fun onPathSelected(path: String?) {
        // Throws if the callback delivers a null path.
        filterByExtension(path!!)
    }

    /**
     * Hides search and rebinds to only the selected items, or to the full list when none are
     * selected. For example, with 3 of 20 selected the list shrinks to those 3 and the panel is
     * left alone; with none selected, all 20 return and the panel is shown.
     */
    fun handleBack() {
        lifecycleScope.launch {
            val fileListModels = adapter.getSelectedItems()

            (getBinding.searchView as SearchView).visibility = View.GONE
            bindRecyclerView(
                fileListModels.takeIf { it.isNotEmpty() }?.let { ArrayList(it) } ?: mediaItems
            )

            if (fileListModels.isEmpty()) setBottomLayoutVisible(true)

            // Clears the shared long-press flag. updateSelection also clears it when nothing is
            // selected outside selection mode.
            common_ads.longPress = false
        }
    }

    fun setBottomLayoutVisible(visible: Boolean) {
        (getBinding.panel as LinearLayout).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Filters mediaItems, marks files already in allImagePathsList as selected, and rebinds. View
     * work is posted to the UI thread, so the method can run from a background thread.
     */
    fun filterByExtension(extension: String) {
        runOnUiThread { Common.setCurrentFormat(extension) }
        // The "all" string keeps every item. Any other value keeps items whose per-path string
        // contains it, case-sensitively, so "zip" does not match "ZIP".
        val formats = extension == getString(R.string.all)
        val allImages = if (formats) {
            mediaItems.sortedWith(SortComparator(16))
        } else {
            mediaItems.filter { mediaFileListModel ->
                z_2.f(this, mediaFileListModel.path.toString()).contains(
                    extension,
                    false
                )
            }.sortedWith(SortComparator(15))
        }
        // Checked against the shared selection list, so files chosen earlier stay marked after
        // filtering.
        val mediaFileLList =
            MediaFileUtils.markSelectedFiles(this, z_2.t(this, ArrayList(allImages)), common_ads.allImagePathsList)

        val selectedAlbums = mediaFileLList.filter { item ->
            item.isSelected
        }
        // Counted before the UI block, so the panel shows only if the filtered list still holds a
        // selected file.
        val size = selectedAlbums.size

        runOnUiThread {
            bindRecyclerView(ArrayList(mediaFileLList))
            setBottomLayoutVisible(size > 0)
        }
    }

    /**
     * Runs after selection changes. It updates the select-all icon. When not every item is
     * selected, it drains the queued entries out of allImagePathsList and then refreshes the title
     * counts.
     */
    fun updateSelection() {
        (getBinding.badge as ImageView).setImageResource(if (adapter.areAllSelected()) R.drawable.ic_select else R.drawable.ic_un_select)

        if (adapter.getSelectedItems().isEmpty()) {
            if (!adapter.selectionMode) common_ads.longPress = false
        }
        try {
            // Locks the same list that addPending locks, so queuing from the IO coroutine and
            // draining here cannot interleave.
            if (!adapter.areAllSelected()) synchronized(common_ads.imagePathsList) {
                common_ads.imagePathsList.forEach { entry ->

                    if (entry.isFolder) {
                        // A folder entry removes its own path and every archive file found under
                        // it, matching how syncSelectedImages queued them. For example, a queued
                        // folder /a holding x.zip and y.rar removes all three paths.
                        common_ads.allImagePathsList.removeAll { a ->
                            a.subtitle == entry.subtitle
                        }
                        ArchiveFiles.collectArchiveFiles(
                            this@MediaArchieveActivity,
                            File(entry.subtitle.toString())
                        ).forEach {
                            common_ads.allImagePathsList.removeAll { a ->
                                a.subtitle == it.subtitle
                            }
                        }
                    } else {
                        common_ads.allImagePathsList.removeAll { a -> a.subtitle == entry.subtitle }
                    }
                }
                // Emptied after removal so the next sync starts from an empty queue.
                if (common_ads.imagePathsList.isNotEmpty()) common_ads.imagePathsList.clear()
            }
        } catch (e: ConcurrentModificationException) {
            // On this exception the message goes to stdout, the rest of the drain is skipped and
            // the queue stays as it was.
            println(e.message)
        }
        // onResume compares the title with the archives string to decide whether to show the
        // panel.
        lifecycleScope.launch {
            // Runs on the lifecycle scope, whose default dispatcher is the main thread, so the
            // title can be updated.
            UpdateTitleCountsCoroutine(this@MediaArchieveActivity).run()
        }
    }

    companion object {

        /**
         * Compared with the binding's mode in onCreate.
         */
        const val INITIAL_STATE = 0

        @JvmStatic
        fun loadBannerOnLayout(initialLayoutComplete: Ref.BooleanRef, activity: MediaArchieveActivity, adContainerView: FrameLayout) {
            // Loads only on the first call; later layout callbacks find the flag set and do
            // nothing.
            if (!initialLayoutComplete.element) {
                initialLayoutComplete.element = true
                // A standalone main-thread scope, not lifecycleScope, so this launch is bound to
                // no lifecycle.
                CoroutineScope(Dispatchers.Main).launch {
                    activity.loadAdaptiveBanner(adContainerView)
                }
            }
        }

        @JvmStatic
        fun syncSelectedImages(archieveActivity: MediaArchieveActivity) {
            // map is used only for its side effects. Each selected item is queued, and when kind
            // is true its archive files are collected and queued too.
            val selectedG = archieveActivity.adapter.getSelectedItems().map {
                if (it.kind) {
                    // The path fills both middle fields. addPending and updateSelection match
                    // entries by subtitle.
                    val entry = MenuItemState(
                        it.name,
                        it.path.toString(),
                        it.path.toString(),
                        it.kind
                    )
                    addPending(entry)
                    // Runs on the calling thread, which for bindRecyclerView's call is the IO
                    // coroutine.
                    ArchiveFiles.collectArchiveFiles(archieveActivity,
                        File(it.path.toString())
                    ).map { img ->
                        MenuItemState(
                            img.title,
                            img.subtitle,
                            img.subtitle,
                            img.isFolder
                        )
                    }.let { sub ->
                        sub.forEach { s -> addPending(s) }
                    }
                } else {
                    val entry = MenuItemState(
                        it.name,
                        it.path.toString(),
                        it.path.toString(),
                        it.kind
                    )
                    addPending(entry)
                }
            }
        }

        /**
         * Queues the entry unless one with the same subtitle is already there, so a file selected
         * both directly and through its folder is queued once.
         */
        private fun addPending(entry: MenuItemState) {
            synchronized(common_ads.imagePathsList) {
                // A linear scan of the queue for each entry added.
                if (common_ads.imagePathsList.none { p -> p.subtitle == entry.subtitle }) {
                    common_ads.imagePathsList.add(entry)
                }
            }
        }
    }

}
