/*
 * Builds a one-column list of top-level entries on shared storage: image files, and folders that
 * hold images. It also wires the toolbar and buttons to click listeners that each take an integer
 * action code. The list, its adapter, the reload flag and the current activity sit in the
 * companion object, so they outlive any one activity instance and other code can reach them.
 * onCreate must run first, because binding is lateinit and every other method reads it.
 * initiateCollections builds the adapter from fileList, with entries marked against
 * common_ads.allImagePathsList, and then runs the reload block on the IO dispatcher. Banner ads
 * are only loaded or shown when not blocked by the z_2 checks, ad consent is given and
 * common_ads.isBannerPhotoMain is set.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.g0_2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import app.ads.ConsentManager
import com.google.android.gms.ads.AdView
import app.ui.binding.ActivityLayoutBinding
import app.ui.binding.AlertSheetBinding
import app.ui.binding.DeleteConfirmationBinding
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.FunctionObserver
import cloud.zalneren.backup.restore.backup.ui.ActionClickListener
import cloud.zalneren.backup.restore.backup.ui.AdLayoutListener
import cloud.zalneren.backup.restore.base.adapter.DirectoryAdapter
import cloud.zalneren.backup.restore.base.ui.documents.SortComparator
import cloud.zalneren.backup.restore.photos.worker.PathsWorkerClass
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.work.WorkManager
import analytics.AnalyticsProvider
import java.util.ArrayList
import java.util.ConcurrentModificationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AllImageFilesDirectoriesActivity : AppCompatActivity() {
    lateinit var binding: ActivityLayoutBinding
    var adManager: ConsentManager? = null
    companion object {
        /**
         * Read once per onResume: a true value triggers one reload on IO and is reset before that
         * reload starts.
         */
        var pendingReload = false
        /**
         * Source list for the adapter in initiateCollections; being in the companion, it keeps its
         * contents across activity recreation.
         */
        var fileList = ArrayList<FileListModel>()
        var adapter: DirectoryAdapter?=null
        /**
         * Set in onCreate and cleared in onDestroy only when it still points to the instance being
         * destroyed, so an older activity dying after a newer one started does not null the newer
         * reference.
         */
        var activeInstance: AllImageFilesDirectoriesActivity? = null
        @JvmStatic
        fun loadBannerOnLayout(
            initialLayoutComplete: Ref.BooleanRef,
            activity: AllImageFilesDirectoriesActivity,
            adContainerView: FrameLayout
        ) {
            // Global layout callbacks fire many times; the shared BooleanRef lets only the first
            // call through, which flips it and starts the banner load on the main dispatcher.
            if (!initialLayoutComplete.element) {
                initialLayoutComplete.element = true
                CoroutineScope(Dispatchers.Main).launch {
                    loadAdaptiveBanner(activity, adContainerView)
                }
            }
        }

        /**
         * Scans only the direct children of the external storage root and never switches
         * dispatcher, so the file I/O runs on whatever dispatcher the caller uses.
         */
        suspend fun readFilesFromInternalDirectory(activity: AllImageFilesDirectoriesActivity): List<FileListModel> {
            val internalDir = Environment.getExternalStorageDirectory()
            val fileList = ArrayList<FileListModel>()
            // Names are matched exactly against file.name, so a folder whose name differs only in
            // case from a resource string is still listed.
            val excludedDirectories = setOf(
                activity.getString(R.string.android),
                activity.getString(R.string.alarms),
                activity.getString(R.string.music),
                activity.getString(R.string.recordings),
                activity.getString(R.string.ringtones)
            )
            // listFiles returns null when the root cannot be read; contents is then null, the loop
            // is skipped and an empty list is returned.
            val contents = internalDir.listFiles()?.let { unfilteredContents ->
                unfilteredContents.filter { file ->
                    !file.isHidden && file.name !in excludedDirectories
                }
            }
            // For example, a folder whose readImageFiles result is non-empty is kept, a folder
            // with an empty result is dropped, and a loose file is kept only if isImageFile
            // accepts it.
            contents?.forEach { file ->
                if (file.isDirectory || ImageFileUtils.isImageFile(activity, file)) {

                    //directories are listed only when they contain image files
                    if (file.isDirectory && !ImageFileUtils.isDirectoryEmpty(activity,file)) {
                        val filesList = MediaFileUtils.readImageFiles(activity, file)
                        if (filesList.isNotEmpty()) {
                            Log.d("files", file.name + file.isDirectory)
                            // The id is the path, which is unique among siblings of one folder;
                            // fileCount is left at 0 here.
                            val fileData = FileListModel(
                                name = file.name,
                                path = file.path,
                                isDirectory = file.isDirectory,
                                isSelected = false,
                                id = file.path,
                                isSelection = false,
                                size = file.length(),
                                createdTime = file.lastModified(),
                                fileCount = 0
                            )
                            fileList.add(fileData)
                        }
                    } else if (ImageFileUtils.isImageFile(activity,file)) {
                        Log.d("files", file.name + file.isDirectory)

                        val fileData = FileListModel(
                            name = file.name,
                            path = file.path,
                            isDirectory = file.isDirectory,
                            isSelected = false,
                            id = file.path,
                            isSelection = false,
                            size = file.length(),
                            createdTime = file.lastModified(),
                            fileCount = 0
                        )
                        fileList.add(fileData)

                    }
                }
            }

            // Returns a new sorted list; the local fileList shadows the companion field, so the
            // shared list is not changed by this scan.
            return fileList.sortedWith(SortComparator(11))
        }

    }
    /**
     * Sets the layout manager and creates the shared adapter from fileList, with selection state
     * taken from the current allImagePathsList, then runs InitiateCollectionsBlock on IO; it reads
     * binding, so it may only run after onCreate has set it.
     */
    fun initiateCollections(){
        val gridLayoutManager = GridLayoutManager(this,1)
        binding.rvDirectories.layoutManager = gridLayoutManager
        adapter = DirectoryAdapter(this,MediaFileUtils.markSelectedFiles(this,fileList,
            common_ads.allImagePathsList))
        lifecycleScope.launch(Dispatchers.IO) {
            InitiateCollectionsBlock(this@AllImageFilesDirectoriesActivity)()
        }
    }
    override fun attachBaseContext(newBase: Context?) {
        // newBase!! throws if the system passes a null context.
        super.attachBaseContext(c_2.g0(newBase!!))

    }

    lateinit var deleteDialog: AlertDialog
    lateinit var deleteProgressDialog: AlertDialog
    val logTag: String = "AllFilesDirectoriesActi"

    lateinit var analytics: FirebaseAnalytics

    lateinit var deleteDialogBinding: DeleteConfirmationBinding
    lateinit var deleteProgressDialogBinding: AlertSheetBinding


    fun setBottomLayoutVisible(visible: Boolean) {
        // GONE also removes the bottom bar from layout, so the list takes its space.
        binding.bottomLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }


    /**
     * Syncs the select-all icon with the adapter, then, when not every item is selected, enqueues
     * PathsWorkerClass and observes its progress. It resets long-press mode when nothing is
     * selected and selection mode is off, and refreshes the title counts in a coroutine.
     */
    fun updateSelection() {
        d_2.z(this,"loading")
        binding.selection.setImageResource(
            if (MediaFileUtils.getAdapter().allItemsSelected()) {
                R.drawable.ic_select
            } else {
                R.drawable.ic_un_select
            })
        try{
            if(MediaFileUtils.getAdapter().allItemsSelected()){
                d_2.i(this)
            }else{
                // Tagged "IMAGE PATHS" so the work can be found or cancelled by tag.
                val paths: OneTimeWorkRequest = OneTimeWorkRequest.Builder(PathsWorkerClass::class.java).addTag("IMAGE PATHS").build()
                WorkManager.getInstance().enqueue(paths)
                val workInfo = WorkManager.getInstance(
                    applicationContext
                ).getWorkInfoByIdLiveData(paths.id)
                // The LiveData observer is bound to this activity's lifecycle, so it stops
                // delivering once the activity is destroyed.
                workInfo.observe(this, FunctionObserver(6, UpdateSelectionLambda(this)))
            }
        }catch (e: ConcurrentModificationException){
            System.out.println(e.message)
        }
        if (MediaFileUtils.getAdapter().getSelectedItems().isEmpty() && !MediaFileUtils.getAdapter().selectionMode) common_ads.setLongPress(false)
        lifecycleScope.launch {
            updateTitleCountsWork()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached; the cast to LinearLayout below throws
        // ClassCastException if the layout root is another type.
        val root = layoutInflater.inflate(R.layout.activity_all_image_files_directories, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T {
            // Every listed child is required: a missing id stops onCreate with the resource name
            // rather than leaving a null field in the binding.
            val child: View? = c0_2.e(root, id)
            @Suppress("UNCHECKED_CAST")
            return child as T? ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )
        }

        // Arguments are positional, so their order must match the ActivityLayoutBinding
        // constructor parameters exactly.
        binding = ActivityLayoutBinding(
            root as LinearLayout,
            requireChild<FrameLayout>(R.id.adContainerView),
            requireChild<LinearLayout>(R.id.bottomLayout),
            requireChild<ImageView>(R.id.btnBack),
            requireChild<Button>(R.id.btnBackup),
            requireChild<ImageView>(R.id.btnDelete),
            requireChild<Button>(R.id.btnReviewSelectedItems),
            requireChild<Button>(R.id.btnSelectMore),
            requireChild<ImageView>(R.id.btnShare),
            requireChild<TextView>(R.id.counts),
            requireChild<RecyclerView>(R.id.rvDirectories),
            requireChild<ImageView>(R.id.selection),
            requireChild<ToggleButton>(R.id.selectionChoice),
            requireChild<LinearLayout>(R.id.selectionChoiceLayout),
            requireChild<TextView>(R.id.tvLoadingBanner),
            requireChild<TextView>(R.id.tvSelect),
            3
        )
        setContentView(binding.root)
        activeInstance = this
        adManager = ConsentManager.getInstance(this)
        // This branch only toggles visibility when a network is present; the loading block below
        // does not check connectivity.
        if ((isWifiConnected(this) || isCellularConnected(this))) {
            if(!z_2.p(this) && !z_2.a(this)) {
                if (adManager!!.hasAdsConsent() && common_ads.isBannerPhotoMain) binding.adContainerView.visibility = View.VISIBLE
            }
        }
        analytics = AnalyticsProvider.getAnalytics()
        val adContainerView = binding.adContainerView
        if(!z_2.p(this) && !z_2.a(this)) {
            if (adManager!!.hasAdsConsent() && common_ads.isBannerPhotoMain) {
                // Shared with AdLayoutListener so the banner loads on the first layout pass only.
                val initialLayoutComplete = Ref.BooleanRef()

                val adView = AdView(this)
                adContainerView.addView(adView)

                // Set up the layout listener
                adContainerView.viewTreeObserver.addOnGlobalLayoutListener(
                    AdLayoutListener(initialLayoutComplete, this, adContainerView,10)
                )
            }
        }
        // Must follow the binding setup, since it writes to binding.rvDirectories.
        initiateCollections()
        binding.selection.setOnClickListener(
            ToolbarActionClickListener(
                this,0
            )
        )
        binding.selectionChoiceLayout.setOnClickListener(
            ToolbarActionClickListener(
                this,1
            )
        )
        binding.selectionChoice.setOnClickListener(
            ToolbarActionClickListener(
                this,2
            )
        )
        binding.btnBack.setOnClickListener(
            ToolbarActionClickListener(
                this,3
            )
        )
        binding.btnDelete.setOnClickListener(
            ToolbarActionClickListener(
                this,4
            )
        )
        // Share uses ActionClickListener without the activity, while backup below uses
        // ToolbarActionClickListener; both pass the code 5 but to different classes.
        binding.btnShare.setOnClickListener(
            ActionClickListener(
                5
            )
        )
        binding.btnBackup.setOnClickListener(
            ToolbarActionClickListener(
                this,5
            )
        )
        binding.btnSelectMore.setOnClickListener(
            ToolbarActionClickListener(
                this,6
            )
        )
        binding.btnReviewSelectedItems.setOnClickListener(
            ToolbarActionClickListener(
                this,7
            )
        )

        //onBackPressedDispatcher
        onBackPressedDispatcher.addCallback(this, g0_2(this,9))
        // Sets the starting icon by the same rule updateSelection uses.
        binding.selection.setImageResource(
            if (MediaFileUtils.getAdapter().allItemsSelected()) {
                R.drawable.ic_select
            } else {
                R.drawable.ic_un_select
            })
    }


    override fun onPause() {
        super.onPause()
        if ((isWifiConnected(this) || isCellularConnected(this))) {
            if(!z_2.p(this) && !z_2.a(this)) {
                // INVISIBLE keeps the container's space, so the list does not shift while paused;
                // onResume makes it visible again.
                if (adManager!!.hasAdsConsent() && common_ads.isBannerPhotoMain) binding.adContainerView.visibility = View.INVISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if ((isWifiConnected(this) || isCellularConnected(this))) {
            if(!z_2.p(this) && !z_2.a(this)) {
                if (adManager!!.hasAdsConsent() && common_ads.isBannerPhotoMain) binding.adContainerView.visibility = View.VISIBLE
            }
        }
        // Shows the bar only when paths are selected, but the next check can still force it
        // visible whenever the counts text is not the plain photos title.
        setBottomLayoutVisible(common_ads.allImagePathsList.isNotEmpty())
        if(binding.counts.text!=getString(R.string.photos)) {
            binding.bottomLayout.visibility = View.VISIBLE
        }
        if (pendingReload) {
            // Cleared before launching, so repeated resumes request only one reload.
            pendingReload = false
            lifecycleScope.launch(Dispatchers.IO) {
                InitiateCollectionsBlock(this@AllImageFilesDirectoriesActivity)()
            }
        }
        lifecycleScope.launch {
            updateTitleCountsWork()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (activeInstance === this) activeInstance = null
    }
}
