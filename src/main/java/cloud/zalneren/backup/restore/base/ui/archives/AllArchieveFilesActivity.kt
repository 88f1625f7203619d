/*
 * Lists the archive files and archive-holding folders at the top level of external storage, lets
 * the user select them, and keeps the shared selection in common_ads in step with those picks.
 * onCreate binds the views by hand and calls setupList, which scans storage on a background
 * coroutine and then attaches an ArchiveAdapter marked from common_ads.allImagePathsList.
 * updateSelection and updateTitleCounts react to selection changes. refreshSelectedItems and
 * handleBack stage the adapter's picks in common_ads.imagePathsList, expanding folders into their
 * archive files, and merge the non-folder entries into allImagePathsList.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ToggleButton

import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.ActionClickListener
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.ui.MediaFileUtils
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showSelectionDialog

import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.gms.internal.consent_sdk.c0_2

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import java.io.File
import java.util.ConcurrentModificationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.ui.binding.ActivityLayoutBinding
import app.ui.binding.AlertSheetBinding
import app.ui.binding.DeleteConfirmationBinding

import cloud.zalneren.backup.restore.base.ui.documents.SortComparator
import kotlin.math.roundToInt

class AllArchieveFilesActivity : AppCompatActivity() {
    lateinit var binding: ActivityLayoutBinding
    lateinit var adapter: ArchiveAdapter
    lateinit var deleteDialogBinding: DeleteConfirmationBinding
    /**
     * Both delete dialogs and their bindings are lateinit and are not assigned in this class, so
     * they must be set before deletePhotos runs, or the first progress update throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deleteDialog: AlertDialog
    lateinit var deleteProgressDialogBinding: AlertSheetBinding
    lateinit var deleteProgressDialog: AlertDialog
    /**
     * Current listing shown by the adapter; starts empty and is replaced as a whole by each scan
     * in initiateCollections.
     */
    var files: ArrayList<FileListModel> = arrayListOf()
    val logTag = "AllArchiveFilesDirectoriesActi"

    /**
     * Builds the adapter synchronously from the still-empty list so that the lateinit adapter
     * exists when onCreate reads areAllSelected right after this call. The filled adapter only
     * replaces it later, on the main thread.
     */
    fun setupList(){
        // A span count of 1 makes the grid a single-column list.
        binding.rvDirectories.layoutManager = GridLayoutManager(this, 1)
        adapter = ArchiveAdapter(this, MediaFileUtils.markSelectedFiles(this, files, common_ads.allImagePathsList))
        initiateCollections()
    }

    fun initiateCollections() {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                val string = getString(R.string.loading)
                // shows the loading indicator
                d_2.z(this@AllArchieveFilesActivity, string)
            }
            val list = ArrayList<FileListModel>()
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            // Top-level folders that hold archives and top-level archive files, hidden ones left out.
            externalStorageDirectory!!.walk().maxDepth(1).filter { it != externalStorageDirectory && !it.isHidden }.forEach {
                // Folders count only when hasArchiveFiles returns exactly true, so a null result
                // is treated as no archives; plain files are judged by name only.
                if (if (it.isDirectory) ArchiveFiles.hasArchiveFiles(this@AllArchieveFilesActivity, it) == true
                    else ArchiveFiles.isArchiveFile(this@AllArchieveFilesActivity, it.name)) {
                    list.add(FileListModel(it.name, it.path, it.isDirectory, false, it.path, false, it.length(), it.lastModified(), 0))
                }
            }
            // Sorting is skipped for zero or one entry, since there is nothing to order.
            if (list.size > 1) {
                list.sortWith(SortComparator(8))
            }
            // The assignment happens on the IO thread before the switch to Main, and only the Main
            // block below reads files.
            files = list
            withContext(Dispatchers.Main) {
                // hides the loading indicator
                d_2.i(this@AllArchieveFilesActivity)
                Log.d("files", files.size.toString())
                // A new adapter is built rather than updating the old one, so selection marks are
                // recomputed from the current allImagePathsList on every scan.
                adapter = ArchiveAdapter(
                    this@AllArchieveFilesActivity,
                    MediaFileUtils.markSelectedFiles(this@AllArchieveFilesActivity, files, common_ads.allImagePathsList)
                )
                adapter.notifyDataSetChanged()
                binding.rvDirectories.adapter = adapter
            }
        }
    }

    fun setBottomLayoutVisible(visible: Boolean) {
        binding.bottomLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }


    /**
     * The icon shows whether every item is selected. When not all are, every path staged in
     * imagePathsList is removed from allImagePathsList; for a staged folder this also covers each
     * archive file collected from it. The staging list is then cleared.
     */
    fun updateSelection(): Unit = with(binding) {
        val viewPhotos = if (adapter.areAllSelected()) {
            R.drawable.ic_select
        } else {
            R.drawable.ic_un_select
        }
        selection.setImageResource(viewPhotos)
        try {
            if (!adapter.areAllSelected()) {
                common_ads.imagePathsList.forEach {
                    if (it.isDirectory) {
                        common_ads.allImagePathsList.removeAll { items -> it.path == items.path }
                        ArchiveFiles.collectArchiveFiles(
                            this@AllArchieveFilesActivity, File(it.path.toString())
                        ).forEach { image ->
                            common_ads.allImagePathsList.removeAll { item -> image.path == item.path }
                        }

                    } else {
                        common_ads.allImagePathsList.removeAll { items -> it.path == items.path }
                    }
                }
                if (common_ads.imagePathsList.isNotEmpty()) common_ads.imagePathsList.clear()
            }
        } catch (e: ConcurrentModificationException) {
            println(e.message)
        }

        // The long-press flag is reset only when nothing is selected and the adapter has left
        // selection mode.
        if (adapter.getSelectedItems().isEmpty() && !adapter.isSelectionMode) {
            common_ads.isLongPress = false
        }
        updateTitleCounts()
    }

    fun updateTitleCounts() {
        lifecycleScope.launch {
            // For example, 3 selected items show the archives label followed by " (3)" and reveal
            // the bottom bar; none hides it and shows the bare label.
            if (adapter.getSelectedItems().isNotEmpty()) {
                setBottomLayoutVisible(true)
                binding.counts.text = getString(R.string.archives) + " (" + adapter.getSelectedItems().size + ')'
            } else {
                setBottomLayoutVisible(false)
                binding.counts.text = "${getString(R.string.archives)}"
            }
        }
    }

    /**
     * Stages the selection without clearing imagePathsList afterwards, then shows the selection
     * dialog with the two callbacks. A folder is staged as its own entry plus one entry per
     * archive file collected from it.
     */
    fun refreshSelectedItems(isSingleButton: Boolean, callbacksView2: () -> Unit, callbacksView1: () -> Unit) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                adapter.getSelectedItems().map { item ->
                    if (item.isDirectory) {
                        common_ads.imagePathsList.add(
                            MenuItemState(item.name, item.path.toString(), item.path.toString(), item.isDirectory)
                        )
                        val folderFiles = ArchiveFiles.collectArchiveFiles(
                            this@AllArchieveFilesActivity, File(item.path.toString())
                        )
                        common_ads.imagePathsList.addAll(
                            folderFiles.map { MenuItemState(it.name, it.path, it.path, it.isDirectory) }
                        )
                    } else {
                        common_ads.imagePathsList.add(
                            MenuItemState(item.name, item.path.toString(), item.path.toString(), item.isDirectory)
                        )
                    }
                }
                withContext(Dispatchers.Main) {
                    // The set of existing paths is taken once before the loop, so an entry is
                    // added to allImagePathsList only if its path was absent at that moment.
                    val existingPaths = common_ads.allImagePathsList.associateBy { it.path }.keys.toSet()
                    synchronized(common_ads.imagePathsList) {
                        // Folder entries stay only in the staging list; only file entries reach
                        // allImagePathsList.
                        common_ads.imagePathsList.filter { !it.isDirectory }.forEach {
                            if (!existingPaths.contains(it.path)) {
                                common_ads.allImagePathsList.add(it)
                            }
                        }
                    }
                    Log.d("pathing", "all Size: " + common_ads.allImagePathsList.size)
                    showSelectionDialog(
                        isSingleButton,
                        { callbacksView2() },
                        { callbacksView1() },
                        false
                    )
                    d_2.i(this@AllArchieveFilesActivity)
                }
            }
        }
    }

    /**
     * Runs the same staging and merging as refreshSelectedItems, but clears the staging list and
     * finishes the activity instead of showing a dialog.
     */
    fun handleBack() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                adapter.getSelectedItems().map { item ->
                    if (item.isDirectory) {
                        common_ads.imagePathsList.add(
                            MenuItemState(item.name, item.path.toString(), item.path.toString(), item.isDirectory)
                        )
                        val folderFiles = ArchiveFiles.collectArchiveFiles(
                            this@AllArchieveFilesActivity, File(item.path.toString())
                        )
                        common_ads.imagePathsList.addAll(
                            folderFiles.map { MenuItemState(it.name, it.path, it.path, it.isDirectory) }
                        )
                    } else {
                        common_ads.imagePathsList.add(
                            MenuItemState(item.name, item.path.toString(), item.path.toString(), item.isDirectory)
                        )
                    }
                }
                withContext(Dispatchers.Main) {
                    val existingPaths = common_ads.allImagePathsList.associateBy { it.path }.keys.toSet()
                    synchronized(common_ads.imagePathsList) {
                        common_ads.imagePathsList.filter { !it.isDirectory }.forEach {
                            if (!existingPaths.contains(it.path)) {
                                common_ads.allImagePathsList.add(it)
                            }
                        }
                    }
                    if (common_ads.imagePathsList.isNotEmpty()) common_ads.imagePathsList.clear()
                    Log.d("pathing", "all Size: " + common_ads.allImagePathsList.size)
                    finish()
                }
            }
        }
    }

    /**
     * Mirrors the work's reported "progress" value (0 when absent) in the progress dialog. When
     * the work reaches a finished state (succeeded, failed or cancelled), DeletePhotosRunnable is
     * posted on the UI thread.
     */
    fun deletePhotos(totalPhotos: String, workInfoLiveData: LiveData<WorkInfo>) {
        workInfoLiveData.observe(this) { workInfo ->
            if (workInfo != null) {
                val progress = workInfo.progress.getInt("progress", 0)
                (deleteProgressDialogBinding.progressBar as ProgressBar).progress = progress
                (deleteProgressDialogBinding.tvProgress as TextView).text = "$progress %"
                Log.d(logTag, progress.toString())
                // number of photos deleted so far, derived from the percentage
                val deleted = progress / 100.0 * totalPhotos.toDouble().toInt()
                Log.d(logTag, "${deleted.roundToInt()}/$totalPhotos")
                deleteProgressDialogBinding.tvCount.text = "${deleted.roundToInt()}/$totalPhotos"
            }
            if (workInfo != null && workInfo.state.isFinished) {
                runOnUiThread(DeletePhotosRunnable(this))
            }
        }
    }


    final override fun attachBaseContext(newBase: Context?) {
        // newBase is force-unwrapped, so a null context throws before the super call.
        super.attachBaseContext(c_2.g0(newBase!!))
    }

    /**
     * Looks up a child of root by id and throws a NullPointerException naming the missing view's
     * resource, so a layout lacking a required view fails right away.
     */
    private fun <T : View> requireChildView(root: View, id: Int): T =
        c0_2.e<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_all_archieve_files, null, false)
        val adContainerView: FrameLayout = requireChildView(view, R.id.adContainerView)
        val bottomLayout: LinearLayout = requireChildView(view, R.id.bottomLayout)
        val btnBack: ImageView = requireChildView(view, R.id.btnBack)
        val btnBackup: Button = requireChildView(view, R.id.btnBackup)
        val btnDelete: ImageView = requireChildView(view, R.id.btnDelete)
        val btnReviewSelectedItems: Button = requireChildView(view, R.id.btnReviewSelectedItems)
        val btnSelectMore: Button = requireChildView(view, R.id.btnSelectMore)
        val btnShare: ImageView = requireChildView(view, R.id.btnShare)
        val counts: TextView = requireChildView(view, R.id.counts)
        val rvDirectories: RecyclerView = requireChildView(view, R.id.rvDirectories)
        val selection: ImageView = requireChildView(view, R.id.selection)
        val selectionChoice: ToggleButton = requireChildView(view, R.id.selectionChoice)
        val selectionChoiceLayout: LinearLayout = requireChildView(view, R.id.selectionChoiceLayout)
        val tvLoadingBanner: TextView = requireChildView(view, R.id.tvLoadingBanner)
        val tvSelect: TextView = requireChildView(view, R.id.tvSelect)
        // The binding is assembled from views looked up one by one, so every id above must exist
        // in activity_all_archieve_files.
        this.binding = ActivityLayoutBinding(
            view as LinearLayout,
            adContainerView,
            bottomLayout,
            btnBack,
            btnBackup,
            btnDelete,
            btnReviewSelectedItems,
            btnSelectMore,
            btnShare,
            counts,
            rvDirectories,
            selection,
            selectionChoice,
            selectionChoiceLayout,
            tvLoadingBanner,
            tvSelect,
            0
        )
        setContentView(binding.root)
        setupList()
        with(binding){
            selection.setOnClickListener(ArchiveClickListener(this@AllArchieveFilesActivity, 0))
            selectionChoiceLayout.setOnClickListener(ArchiveClickListener(this@AllArchieveFilesActivity, 1))
            selectionChoice.setOnClickListener(ArchiveClickListener(this@AllArchieveFilesActivity, 2))
            btnBack.setOnClickListener(ArchiveClickListener(this@AllArchieveFilesActivity, 3))
            btnDelete.setOnClickListener(ArchiveClickListener(this@AllArchieveFilesActivity, 4))
            // Share uses ActionClickListener, while every other control uses ArchiveClickListener
            // with its own index.
            btnShare.setOnClickListener(ActionClickListener(2))
            btnBackup.setOnClickListener(ArchiveClickListener(this@AllArchieveFilesActivity, 5))
            btnReviewSelectedItems.setOnClickListener(ArchiveClickListener(this@AllArchieveFilesActivity, 6))
        }


        // This reads the empty placeholder adapter, because the scan in initiateCollections has
        // not finished yet.
        val viewPhotos = if (adapter.areAllSelected()) {
            R.drawable.ic_select
        } else {
            R.drawable.ic_un_select
        }
        binding.selection.setImageResource(viewPhotos)
    }

    override fun onResume() {
        super.onResume()
        // On return, the bottom bar follows the shared global selection rather than this adapter's
        // own selection.
        setBottomLayoutVisible(common_ads.allImagePathsList.isNotEmpty())
    }
}
