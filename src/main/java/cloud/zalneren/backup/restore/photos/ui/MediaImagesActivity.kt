/*
 * Lets the user pick photos and folders from a three-column grid and flattens that choice into the
 * shared common_ads.imagePathsList, where a folder adds its own entry followed by one entry per
 * image file inside it. Each selection change goes through updateSelection. It refreshes the
 * select-all icon, enqueues a one-time work request tagged "IMAGE PATHS", and observes it so the
 * bottom bar follows common_ads.allImagePathsList. It also updates the title count and the shared
 * Common.selectedFileCategoryList. Banner ads depend on a network connection, two z_2 checks, ads
 * consent and common_ads.isBannerPhotoSecond.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.content.Context
import android.util.Log
import androidx.work.WorkInfo
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.ads.ConsentManager
import cloud.zalneren.backup.restore.photos.worker.PathsWorkerClass
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.ui.binding.ActivityLayoutBinding
import java.util.ConcurrentModificationException
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Keeps image files and visible sub-directories, skipping the directory itself.
private fun directoryFilter(context: Context, directory: File): (File) -> Boolean = { file ->
    (ImageFileUtils.isImageFile(context, file) || file.isDirectory) && !file.isHidden && file.name != directory.name
}

/**
 * Builds the flattened list on the IO dispatcher, then hands control to RefreshSelectedItemsAction
 * on the main thread with both callbacks. Entries are appended to whatever imagePathsList already
 * holds; only onCreate empties it.
 */
fun MediaImagesActivity.refreshSelectedItems(
    isSingleButton: Boolean,
    callbacksView2: () -> Unit,
    callbacksView1: () -> Unit
) {
    lifecycleScope.launch(Dispatchers.IO) {
        val resultList = mutableListOf<Boolean>()
        for (selectedFile in adapter.selectedItems) {
            resultList.add(if (selectedFile.isDirectory) {
                // The folder's own entry goes in before its files, so a folder with 3 images adds
                // 4 entries in that order.
                val dirItem = MenuItemState(selectedFile.id, selectedFile.path.toString(), selectedFile.path.toString(), selectedFile.isDirectory)
                common_ads.imagePathsList.add(dirItem)
                val files = readDirectoryImageFiles(
                    this@refreshSelectedItems,
                    File(selectedFile.path.toString()),
                )
                Log.d(logTag, "inner files of ${selectedFile.path} are ${files.size}")
                val items = files.map {
                    // The item's subtitle fills both path fields of MenuItemState.
                    MenuItemState(it.title, it.subtitle, it.subtitle, it.dismissable)
                }
                common_ads.imagePathsList.addAll(items)
            } else {
                val file = MenuItemState(
                    selectedFile.id,
                    selectedFile.path.toString(),
                    selectedFile.path.toString(),
                    selectedFile.isDirectory,
                )
                common_ads.imagePathsList.add(file)
            })
        }
        // RefreshSelectedItemsAction runs only after every selected item has been added, and on
        // the main thread because it works with the UI.
        withContext(Dispatchers.Main) {
            RefreshSelectedItemsAction(this@refreshSelectedItems, isSingleButton, callbacksView2, callbacksView1).run()
        }
    }
}

/**
 * A null WorkInfo is ignored. isFinished is true for the SUCCEEDED, FAILED and CANCELLED states,
 * so d_2.i is reached whichever way the work ends.
 */
fun MediaImagesActivity.onWorkInfoUpdated(workInfo: WorkInfo?) {
    workInfo?.let { info ->
        Log.d(logTag, info.toString())
        Log.d(logTag, info.progress.toString())
        Log.d(logTag, "progress is finished ${info.state.isFinished}")
        if (info.state.isFinished) {
            com.bumptech.glide.d_2.i(this)
        }
    }
}

/**
 * With 4 items selected, the title becomes the photos string followed by " (4)". The contains
 * check keeps currentRequestType in selectedFileCategoryList at most once, and clearing the
 * selection removes it again.
 */
private fun MediaImagesActivity.updateTitleCounts() {
    if (adapter.selectedItems.isNotEmpty()) {
        setBottomLayoutVisible(true)
        binding.titleText.text = "${getString(R.string.photos)} (${adapter.selectedItems.size})"
        if (!Common.selectedFileCategoryList.contains(Common.currentRequestType)) {
            Common.selectedFileCategoryList.add(Common.currentRequestType)
        }
    } else {
        setBottomLayoutVisible(false)
        binding.titleText.text = getString(R.string.photos)
        if (Common.selectedFileCategoryList.isNotEmpty() && Common.selectedFileCategoryList.contains(Common.currentRequestType)) {
            Common.selectedFileCategoryList.remove(Common.currentRequestType)
        }
    }
}

class MediaImagesActivity : AppCompatActivity() {

    /**
     * Assigned first in onCreate. Every method that touches views depends on that having run.
     */
    lateinit var binding: ActivityLayoutBinding

    lateinit var adapter: MediaListAdapter
    /**
     * Set in onCreate and later dereferenced with !!, so onPause relies on onCreate having run
     * first.
     */
    var consentInformation: ConsentManager? = null
    lateinit var analytics: FirebaseAnalytics
    val logTag = "MediaImagesActi"
    /**
     * getStringExtra returns null when the "path" extra is absent, and toString then turns it into
     * the text "null".
     */
    lateinit var returnedPath: String
    /**
     * This is the backing list passed to MediaListAdapter in onCreate.
     */
    val items = arrayListOf<MediaItem>()

    companion object {

        // Lives in the companion, so every instance of the activity shares it.
        var adLoader: InterstitialAd? = null

        // The BooleanRef lets the caller's flag change here. The launch uses a new main-dispatcher
        // scope that is not bound to the activity's lifecycle.
        @JvmStatic
        fun loadBannerOnLayout(
            initialLayoutComplete: Ref.BooleanRef,
            activity: MediaImagesActivity,
            adContainerView: FrameLayout
        ) {
            // Only the first layout pass loads the banner.
            if (!initialLayoutComplete.element) {
                initialLayoutComplete.element = true
                CoroutineScope(Dispatchers.Main).launch {
                    activity.loadAdaptiveBanner(adContainerView)
                }
            }
        }

        // Does the same flattening as refreshSelectedItems, but uses listDirectoryImageFiles. It
        // runs on the caller's dispatcher and starts no UI action afterwards.
        suspend fun intializeImagePaths(context: MediaImagesActivity) {
            context.adapter.getSelectedItems().forEach { imagePath ->
                val path = imagePath.path.toString()

                if (imagePath.isDirectory) {

                    common_ads.imagePathsList.add(
                        MenuItemState(
                            imagePath.id,
                            path,
                            path,
                            imagePath.isDirectory
                        )
                    )
                    val filesInDirectory = ImageFileUtils.listDirectoryImageFiles(context, File(path))
                        .map { MenuItemState(it.id, it.path.toString(), it.path.toString(), it.isDirectory) }
                    Log.d(
                        context.logTag,
                        "inner files of ${imagePath.path} are ${filesInDirectory.size}"
                    )
                    common_ads.imagePathsList.addAll(filesInDirectory)
                } else {
                    common_ads.imagePathsList.add(
                        MenuItemState(
                            imagePath.id,
                            path,
                            path,
                            imagePath.isDirectory
                        )
                    )
                }

            }

        }
    }

    fun handleBack() {
        // Running in lifecycleScope means the back handling is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch { HandleBackCoroutine(this@MediaImagesActivity).invokeSuspend() }
    }

    fun setBottomLayoutVisible(isVisible: Boolean) {
        binding.bottomLayout.isVisible = isVisible
    }

    fun updateSelection() {
        d_2.z(this, "")

        binding.selection
            .setImageResource(if (adapter.areAllSelected()) R.drawable.ic_select else R.drawable.ic_un_select)

        // Long-press mode is cleared only when nothing is selected and the adapter itself is not
        // in long-press.
        if (adapter.getSelectedItems().isEmpty() && !adapter.longPress)
            common_ads.longPress = false

        try {
            // Each call enqueues a fresh request. Earlier requests with the same tag are neither
            // replaced nor cancelled.
            val imagePathsRequest =
                OneTimeWorkRequestBuilder<PathsWorkerClass>().addTag("IMAGE PATHS").build()
            WorkManager.getInstance(applicationContext).enqueue(imagePathsRequest)
            // The observer is tied to this activity's lifecycle. Each work state change re-checks
            // allImagePathsList to show or hide the bottom bar, and the finished work hides the
            // loading dialog.
            WorkManager.getInstance(applicationContext).getWorkInfoByIdLiveData(imagePathsRequest.id)
                .observe(this) {
                    setBottomLayoutVisible(common_ads.allImagePathsList.isNotEmpty())
                    onWorkInfoUpdated(it)
                }

            if (adapter.areAllSelected()) {
                d_2.i(this)
            }

        } catch (e: ConcurrentModificationException) {
            println(e.message)
        }
        // lifecycleScope runs on the main dispatcher, so updateTitleCounts can safely touch views.
        lifecycleScope.launch { updateTitleCounts() }
    }

    override fun attachBaseContext(newBase: Context?) {
        // A null base context makes !! throw a NullPointerException before the activity is set up.
        super.attachBaseContext(c_2.g0(newBase!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        returnedPath = intent.getStringExtra("path").toString()

        consentInformation = ConsentManager.getInstance(this)
        // This block only makes the container visible. Without a network connection it stays in
        // its layout default state.
        if (isWifiConnected(
                this, this
            ) || isCellularConnected(this, this)
        ) {

            if (!z_2.p(this) && !z_2.a(this)) {

                if (consentInformation!!.hasAdsConsent()) {
                    if (common_ads.isBannerPhotoSecond) {
                        binding.adContainerView.isVisible = true
                    }
                }
            }
        }

        analytics = Firebase.analytics
        with(binding.adContainerView) {

            // Unlike the earlier block, this one does not check the network before adding an
            // AdView.
            if (!z_2.p(this@MediaImagesActivity) && !z_2.a(this@MediaImagesActivity)) {
                if (consentInformation!!.hasAdsConsent()) {
                    if (common_ads.isBannerPhotoSecond) {
                        // This local flag is captured by the listener. The listener stays
                        // registered, so the flag is what keeps later layout passes from loading
                        // again; the load also waits 500 ms.
                        var initialLayoutComplete = false
                        addView(AdView(this@MediaImagesActivity))

                        // The banner is loaded once, after the container's first layout pass.
                        viewTreeObserver.addOnGlobalLayoutListener {
                            if (!initialLayoutComplete) {
                                initialLayoutComplete = true
                                lifecycleScope.launch {
                                    delay(500)
                                    loadAdaptiveBanner(this@with)
                                }
                            }
                        }
                    }
                }
            }
        }

        val rvImages = binding.rvImages
        // The grid has three columns.
        var gridLayoutManager = GridLayoutManager(this, 3)
        rvImages.layoutManager = gridLayoutManager
        adapter = MediaListAdapter(this, items)

        // initiateCollections runs on IO alongside the rest of onCreate, so the adapter may still
        // be empty when the next lines run.
        lifecycleScope.launch(Dispatchers.IO) { initiateCollections() }

        //Clear imagePathsList
        if (common_ads.imagePathsList.isNotEmpty()) {
            common_ads.imagePathsList.clear()
        }
        // The index passed to MediaImagesClickListener tells it which of the seven views was
        // tapped.
        binding.btnBack.setOnClickListener(MediaImagesClickListener(this, 0))
        binding.selection.setOnClickListener(MediaImagesClickListener(this, 1))
        binding.selectionChoiceLayout.setOnClickListener(MediaImagesClickListener(this, 2))
        binding.selectionChoice.setOnClickListener(MediaImagesClickListener(this, 3))
        binding.btnBackup.setOnClickListener(MediaImagesClickListener(this, 4))
        binding.btnSelectMore.setOnClickListener(MediaImagesClickListener(this, 5))
        binding.btnReviewSelectedItems.setOnClickListener(MediaImagesClickListener(this, 6))

        // System back goes through handleBack instead of the default finish.
        onBackPressedDispatcher.addCallback(this) {
            handleBack()
        }
        // This sets the icon once, from the adapter's state at creation time.
        binding.selection
            .setImageResource(if (adapter.areAllSelected()) R.drawable.ic_select else R.drawable.ic_un_select)
    }

    override fun onPause() {
        super.onPause()
        if (isWifiConnected(
                this, this
            ) || isCellularConnected(this, this)
        ) {

            if (!z_2.p(this) && !z_2.a(this)) {
                if (consentInformation!!.hasAdsConsent()) {
                    if (common_ads.isBannerPhotoSecond) {

                        with(binding.adContainerView) {
                            // isInvisible hides the banner but keeps its space in the layout.
                            isInvisible = true
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The visibility set here can be overridden straight away by the counts check below, which
        // forces the bottom bar visible.
        setBottomLayoutVisible(common_ads.allImagePathsList.isNotEmpty())

        if (binding.counts.text != getString(R.string.photos)) {
            binding.bottomLayout.isVisible = true
        }

        lifecycleScope.launch { LoadAdContainerAction(this@MediaImagesActivity).run() }

    }


}
