/*
 * An activity that lists the audio files and audio-holding folders directly under external storage
 * and lets the user select them. The selection lives in an adapter reached through
 * AudioSelectionHelper and is copied into the shared lists in common_ads: imagePathsList stages
 * entries and allImagePathsList keeps them across screens. The companion object holds the live
 * activity and its adapter so static helpers and listeners can reach them, and onDestroy clears
 * both. onCreate must run first: it builds the binding and sets instance, then setupDirectoryList
 * creates the adapter and starts loading on the IO dispatcher.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.ConsentManager
import app.ui.binding.ActivityLayoutBinding
import app.ui.binding.AlertSheetBinding
import app.ui.binding.DeleteConfirmationBinding
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.ActionClickListener
import cloud.zalneren.backup.restore.backup.ui.AdLayoutListener
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.ui.isDirectoryEmpty
import cloud.zalneren.backup.restore.photos.ui.MediaFileUtils
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import androidx.work.WorkInfo
import com.google.android.gms.ads.AdView
import analytics.AnalyticsProvider
import kotlinx.coroutines.withContext
import java.io.File
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import com.bumptech.glide.c_2
import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@Suppress("DEPRECATION")
class AllAudioFilesActivity : AppCompatActivity() {
    val tag = "AllDocumentsFilesDirectoriesActi"
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityLayoutBinding
    /**
     * Set from ConsentManager.getInstance in onCreate; onCreate and onPause dereference it with
     * !!, so neither may run before that assignment.
     */
    var adManager: ConsentManager? = null
    lateinit var analytics: FirebaseAnalytics
    /**
     * These dialog fields are lateinit, so any code that reads them must run after they are
     * assigned.
     */
    lateinit var deleteDialogBinding: DeleteConfirmationBinding
    lateinit var deleteProgressDialog: AlertDialog
    lateinit var deleteProgressDialogBinding: AlertSheetBinding
    lateinit var deleteDialog: AlertDialog

    companion object {
        /**
         * Set in onCreate and cleared only by the same object in onDestroy, so a newer activity
         * created before the old one is destroyed keeps its reference.
         */
        var instance: AllAudioFilesActivity? = null
        /**
         * Created in setupDirectoryList and set back to null together with instance.
         */
        var audioAdapter: FileListAdapter? = null
        /**
         * onResume resets this before starting the reload, so one set triggers one reload.
         */
        var needsReload = false
        /**
         * Passed to MediaFileUtils.markSelectedFiles when the directory list is set up.
         */
        var allImagePaths: ArrayList<FileListModel> =
            ArrayList()

        // Stages the selection (a folder with the audio files under it) and merges it into the
        // shared list, as leaving the screen keeps what was picked.
        suspend fun getCountsList() {
            // Captured before switching to IO; with no live activity the !! throws
            // NullPointerException.
            val activity = instance!!
            withContext(Dispatchers.IO) {
                for (item in AudioSelectionHelper.getAdapter().getSelectedItems()) {
                    val path = item.path.toString()
                    // A selected folder adds its own entry first, then the entries
                    // readDirectoryAudioFiles returns for it.
                    common_ads.imagePathsList.add(MenuItemState(item.id, path, path, item.isDirectory))
                    if (item.isDirectory) {
                        common_ads.imagePathsList.addAll(readDirectoryAudioFiles(activity, File(path)))
                    }
                }
            }
            // The set is taken once before the addAll, so it filters only against entries kept
            // earlier, not among the staged ones. Example: kept /a/x.mp3, staged /a/x.mp3 and
            // /a/y.mp3, neither dismissable, gives one new entry, /a/y.mp3.
            val paths = common_ads.allImagePathsList.map { it.subtitle }.toSet()
            common_ads.allImagePathsList.addAll(common_ads.imagePathsList.filter { !it.dismissable && it.subtitle !in paths })
            // Dismissable staged entries are dropped here, and the cleared list makes the next
            // call start empty.
            common_ads.imagePathsList.clear()
        }

        fun loadBannerOnLayout(
            adState: Ref.BooleanRef,
            audioContext: AllAudioFilesActivity,
            adView: FrameLayout
        ) {
            // The first call flips the shared flag to true, so later layout passes that share this
            // BooleanRef do not load a second banner.
            if (!adState.element) {
                adState.element = true
                // Runs on the main dispatcher because the banner is loaded into a view.
                CoroutineScope(Dispatchers.Main).launch {
                    audioContext.loadAdaptiveBanner1(adView)
                }
            }
        }
    }

    // Follows the delete work; once it has finished, the success dialog shows.
    fun onDeleteWorkUpdate(workInfo: WorkInfo?, count: String) {
        // Reads the "progress" key from the work's progress data, defaulting to 0; a null workInfo
        // logs "null % of" the count.
        Log.d(tag, "${workInfo?.progress?.getInt("progress", 0)} % of $count")
        // isFinished holds for SUCCEEDED, FAILED and CANCELLED, so the runnable is posted for any
        // terminal state.
        if (workInfo != null && workInfo.state.isFinished) {
            runOnUiThread(DeleteCompleteRunnable(this))
        }
    }

    /**
     * Scans only the direct children of the external storage root and returns a folder entry for
     * each folder holding audio plus an entry for each audio file at the root. Below Android Q a
     * folder qualifies through hasAudioFiles; from Q on it qualifies through
     * readAudioFilesFromSelectedDirectory, and some named system folders are skipped. The function
     * does not switch dispatcher itself, so the blocking file reads run on the caller's
     * dispatcher.
     */
    suspend fun readAudioFilesFromInternalDirectory(): ArrayList<FileListModel> {
        val allImagePathsTempList: ArrayList<FileListModel> = ArrayList()
        val parentFile = Environment.getExternalStorageDirectory()

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            // listFiles returns null when the root cannot be listed, and ?. turns that into an
            // empty result.
            parentFile.listFiles()?.forEach {
                // Hidden entries, which on Android are names starting with a dot, are never
                // listed.
                if (it.isHidden) {
                    return@forEach
                }
                if (it.isDirectory || isAudioFileName(it.name)) {
                    // An empty folder or one without audio falls to the else branch, where only an
                    // audio file name is added.
                    if (it.isDirectory && !isDirectoryEmpty(it) &&
                        hasAudioFiles(this, it)
                    ) {
                        Log.d("files", "${it.name}${it.isDirectory}")
                        // The fifth argument joins name and path, e.g. Music and
                        // /storage/emulated/0/Music give "Music//storage/emulated/0/Music".
                        val data = FileListModel(
                            it.name,
                            it.path,
                            it.isDirectory,
                            false,
                            "${it.name}/${it.path}",
                            false,
                            it.length(),
                            it.lastModified(),
                            0
                        )
                        allImagePathsTempList.add(data)
                    } else {
                        if (isAudioFileName(it.name)) {
                            Log.d("files", "${it.name}${it.isDirectory}")
                            val data = FileListModel(
                                it.name,
                                it.path,
                                it.isDirectory,
                                false,
                                "${it.name}/${it.path}",
                                false,
                                it.length(),
                                it.lastModified(),
                                0
                            )
                            allImagePathsTempList.add(data)
                        }
                    }
                }
            }
        } else {
            parentFile.listFiles()?.forEach {

                if (it.isHidden) {
                    return@forEach
                }
                // From Q on, top-level folders whose names exactly match these string resources
                // are skipped whole, along with everything under them.
                if (it.name == getString(R.string.android) ||
                    it.name == getString(R.string.alarms) ||
                    it.name == getString(R.string.dcim) ||
                    it.name == getString(R.string.pictures) ||
                    it.name == getString(R.string.movies)
                ) {
                    return@forEach
                }
                if (it.isDirectory || isAudioFileName(it.name)
                ) {
                    if (it.isDirectory && !isDirectoryEmpty(it)
                    ) {
                        // The returned list serves only as a test: the folder is added when it is
                        // non-empty, and the files themselves are discarded.
                        val directorySpecificFiles =
                            readAudioFilesFromSelectedDirectory(
                                this, it
                            )
                        if (directorySpecificFiles.isNotEmpty()) {
                            val data = FileListModel(
                                it.name,
                                it.path,
                                it.isDirectory,
                                false,
                                "${it.name}/${it.path}",
                                false,
                                it.length(),
                                it.lastModified(),
                                0
                            )
                            allImagePathsTempList.add(data)
                        }
                    } else {
                        if (isAudioFileName(it.name)
                        ) {
                            Log.d("files", "${it.name}${it.isDirectory}")
                            val data = FileListModel(
                                it.name,
                                it.path,
                                it.isDirectory,
                                false,
                                "${it.name}/${it.path}",
                                false,
                                it.length(),
                                it.lastModified(),
                                0
                            )
                            allImagePathsTempList.add(data)
                        }
                    }
                }
            }
        }
        // Sort the collected entries
        if (allImagePathsTempList.size > 1) {
            // sortBy is stable and false orders before true, so files come first and folders
            // after, each group in scan order: [Music/, a.mp3, Podcasts/] becomes [a.mp3, Music/,
            // Podcasts/].
            allImagePathsTempList.sortBy { it.isDirectory }
        }
        return allImagePathsTempList
    }

    fun setBottomLayoutVisible(visible: Boolean) {
        binding.bottomLayout.apply {
            // GONE removes the bar from layout, so the list gets its space back.
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(c_2.g0(newBase))
    }

    override fun onPause() {
        super.onPause()
        // Uses the same network, z_2 and consent conditions under which onCreate shows the banner;
        // INVISIBLE keeps the container's space so the content does not shift.
        if (isWifiConnected(this, this) || isCellularConnected(this, this)) {
            if (!z_2.p(this) && !z_2.a(this)) {
                if (adManager!!.hasAdsConsent()) {
                    if (common_ads.isBannerAudioMain) {
                        val adView = binding.adContainerView
                        adView.visibility = View.INVISIBLE

                    }
                }
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; setContentView later supplies the root's layout parameters.
        val rootView = layoutInflater.inflate(R.layout.activity_all_audio_files, null, false)

        // Looks up a required child of the inflated layout, failing like generated view binding
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            c0_2.e(rootView, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        // The views must be passed in the order of ActivityLayoutBinding's constructor; a missing
        // ID throws before setContentView runs.
        binding = ActivityLayoutBinding(
            rootView as LinearLayout,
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
            1
        )
        setContentView(binding.root)
        // Both are set before anything below reads them; instance must exist before the listeners
        // and companion helpers touch this activity.
        adManager = ConsentManager.getInstance(this)
        instance = this
        analytics = AnalyticsProvider.getAnalytics()
        if (isWifiConnected(this, this) || isCellularConnected(this, this)) {
            if (!z_2.p(this) && !z_2.a(this)) {
                if (adManager!!.hasAdsConsent() && common_ads.isBannerAudioMain) {
                    val adView = binding.adContainerView
                    adView.visibility = View.VISIBLE
                }
            }
        }
        // Unlike the block above, this one has no connectivity check, so the AdView and its
        // listener are added offline too; only the visibility change depends on the network.
        val adView = binding.adContainerView
        if (!z_2.p(this) && !z_2.a(this)) {
            if (adManager!!.hasAdsConsent() && common_ads.isBannerAudioMain) {
                // Starts false and is made fresh on each onCreate, so each created activity gets
                // its own once-only banner flag.
                val initialLayoutComplete = Ref.BooleanRef()
                adView.addView(AdView(this))
                val viewTreeObserver = adView.viewTreeObserver
                viewTreeObserver.addOnGlobalLayoutListener(
                    AdLayoutListener(
                        initialLayoutComplete,
                        this,
                        adView,
                        7
                    )
                )
            }

        }

        // Runs before the listeners are attached, so the adapter exists before any click can reach
        // it.
        setupDirectoryList()
        binding.selection.setOnClickListener(AudioActionListener(this, 0))
        binding.selectionChoiceLayout.setOnClickListener(AudioActionListener(this, 1))
        binding.selectionChoice.setOnClickListener(AudioActionListener(this, 2))
        binding.btnBack.setOnClickListener(AudioActionListener(this, 3))
        binding.btnDelete.setOnClickListener(AudioActionListener(this, 4))
        binding.btnSelectMore.setOnClickListener(AudioActionListener(this, 5))
        // Share uses a different listener class from the other buttons.
        binding.btnShare.setOnClickListener(ActionClickListener(3))
        binding.btnBackup.setOnClickListener(AudioActionListener(this, 6))
        binding.btnReviewSelectedItems.setOnClickListener(AudioActionListener(this, 7))
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back in selection mode only clears the selection.
                if (AudioSelectionHelper.getAdapter().selectionMode) {
                    AudioSelectionHelper.getAdapter().clearSelection()
                    updateSelectionState()
                } else if (!common_ads.longPress && SystemClock.elapsedRealtime() - common_ads.mLastClickTime >= common_ads.MIN_CLICK_INTERVAL) {
                        common_ads.mLastClickTime = SystemClock.elapsedRealtime()
                        analytics.logEvent("back_button_clicked", Bundle().apply {
                            putBoolean("clicked", true)
                        })
                        // Ends the activity and removes its task from the recent-tasks list.
                        finishAndRemoveTask()
                } else {
                    AudioSelectionHelper.getAdapter().clearSelection()
                    updateSelectionState()
                }
            }
        })
        // Sets the select-all icon from the adapter's current state, as updateSelectionState does.
        val allFilesSelected = AudioSelectionHelper.getAdapter().hasAllSelected()
        val selectionIcon =
            if (allFilesSelected) R.drawable.ic_select else R.drawable.ic_un_select
        binding.selection.setImageResource(selectionIcon)
    }

    fun setupDirectoryList() {
        // A span count of 1 lays the grid out as a single column.
        val layoutManager = GridLayoutManager(this, 1)
        binding.rvDirectories.layoutManager = layoutManager
        val setImagePath =
            MediaFileUtils.markSelectedFiles(this, allImagePaths, common_ads.allImagePathsList)
        audioAdapter = FileListAdapter(this, setImagePath)
        // initiateCollections1 runs on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            initiateCollections1()
        }
    }

    /**
     * Refreshes the select-all icon, then drops every staged path from the kept list and clears
     * the staging list. Example: staged x (dismissable) and y, kept x, y, z leaves z, and
     * updateSelectionItems(x) is launched.
     */
    fun updateSelectionState() {
        val isSelectAll = AudioSelectionHelper.getAdapter().hasAllSelected()
        val selectionIcon =
            if (isSelectAll) R.drawable.ic_select else R.drawable.ic_un_select
        binding.selection.setImageResource(selectionIcon)
        try {
            for (i in common_ads.imagePathsList) {
                if (i.dismissable) {
                    common_ads.allImagePathsList.removeAll { it.path == i.path }
                    lifecycleScope.launch {
                        updateSelectionItems(i)
                    }
                } else {
                    common_ads.allImagePathsList.removeAll { it.path == i.path }
                }
            }
            if (common_ads.imagePathsList.isNotEmpty()) {
                common_ads.imagePathsList.clear()
            }

        } catch (e: ConcurrentModificationException) {
            println(e.message)
        }

        // longPress is reset only when nothing is selected and selection mode is off, which lets
        // the back handler exit again.
        if (AudioSelectionHelper.getAdapter().getSelectedItems().isEmpty() && !AudioSelectionHelper.getAdapter().selectionMode) {
            common_ads.longPress = false
        }
        lifecycleScope.launch {
            updateTitleCounts()
        }
    }


    override fun onResume() {
        super.onResume()
        // Shows the bar only while entries are kept, but the next line forces it visible whenever
        // the counts text differs from the audioFiles string.
        setBottomLayoutVisible(common_ads.allImagePathsList.isNotEmpty())
        if (binding.counts.text != getString(R.string.audioFiles)) binding.bottomLayout.isVisible =
            true
        if (needsReload) {
            needsReload = false
            lifecycleScope
                .launch(Dispatchers.IO) {
                    onResumeLoadAudioFiles()
                }

        }

        // Runs on every resume, on the main dispatcher.
        lifecycleScope
            .launch {
                onResumeShowAds()
            }

    }

    override fun onDestroy() {
        // The identity check keeps a newer activity's instance and adapter from being cleared by
        // an older one.
        if (instance === this) {
            instance = null
            audioAdapter = null
        }
        super.onDestroy()
    }


}
