/*
 * Lists the top-level documents, and the folders that hold documents, in external storage in a
 * single-column grid. It keeps the app-wide selection lists in common_ads in step with the
 * adapter's selection. initiateCollections scans storage on an IO coroutine, then installs a new
 * ArchiveAdapter on the main thread. The helper classes in this package reach into the activity's
 * internal fields (binding, adapter, dialog bindings, logTag) to run the back, backup, refresh and
 * delete flows. updateSelectionState is where unselecting takes paths back out of
 * allImagePathsList and resets the title and bottom bar.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.ActionClickListener
import cloud.zalneren.backup.restore.base.ui.archives.ArchiveAdapter
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.ui.isDirectoryEmpty
import cloud.zalneren.backup.restore.photos.ui.MediaFileUtils
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import app.ui.binding.ActivityLayoutBinding
import app.ui.binding.AlertSheetBinding
import app.ui.binding.DeleteConfirmationBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList
import java.util.ConcurrentModificationException

class AllDocumentFilesActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    internal lateinit var binding: ActivityLayoutBinding
    internal lateinit var adapter: ArchiveAdapter
    internal var fileList = ArrayList<FileListModel>()
    internal val logTag = "AllDocumentsFilesDirectoriesActi"

    internal lateinit var deleteDialog: AlertDialog
    internal lateinit var deleteDialogBinding: DeleteConfirmationBinding
    /**
     * These dialog fields are assigned outside this class, and DeletePhotosProgressCallback writes
     * into deleteProgressDialogBinding, so that binding must be initialized before that callback
     * runs.
     */
    internal lateinit var deleteProgressDialogBinding: AlertSheetBinding

    internal lateinit var deleteProgressDialog: AlertDialog
    /**
     * The !! makes a null context fail here, before c_2.g0 is reached.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(c_2.g0(newBase!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout which includes the banner and RecyclerView
        binding = ActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This must come before the read of adapter.areAllSelected() below, because adapter is
        // lateinit and initiateCollections is what first assigns it.
        initiateCollections()

        // Click handling is dispatched by index in DocumentActionListener
        binding.selection.setOnClickListener(DocumentActionListener(this, 0))
        binding.selectionChoiceLayout.setOnClickListener(DocumentActionListener(this, 1))
        binding.selectionChoice.setOnClickListener(DocumentActionListener(this, 2))
        binding.btnBack.setOnClickListener(DocumentActionListener(this, 3))
        binding.btnDelete.setOnClickListener(DocumentActionListener(this, 4))
        binding.btnShare.setOnClickListener(ActionClickListener(4))
        binding.btnBackup.setOnClickListener(DocumentActionListener(this, 5))
        binding.btnReviewSelectedItems.setOnClickListener(DocumentActionListener(this, 6))

        binding.selection.setImageResource(if (adapter.areAllSelected()) R.drawable.ic_select else R.drawable.ic_un_select)

    }

    /**
     * The bottom bar shows when anything is queued in allImagePathsList. It is also forced visible
     * whenever counts holds more than the bare documents title, which updateTitleCounts sets only
     * while items are selected (for example the title followed by " (3)").
     */
    override fun onResume() {
        super.onResume()
        setBottomLayoutVisible(common_ads.allImagePathsList.isNotEmpty())
        if (binding.counts.text != getString(R.string.documents)) {
            binding.bottomLayout.visibility = View.VISIBLE
        }
    }

    /**
     * This can be called again to rescan, as DeletePhotosResetAction does; each call starts a new
     * coroutine that replaces both fileList and adapter.
     */
    internal fun initiateCollections() {
        binding.rvDirectories.layoutManager =
            GridLayoutManager(this, 1)
        // Built synchronously from the current fileList so that adapter is initialized before the
        // scan returns; this instance is never attached to rvDirectories, only the one built after
        // the scan is.
        adapter =
            ArchiveAdapter(
                this,
                MediaFileUtils.markSelectedFiles(
                    this,
                    fileList,
                    common_ads.allImagePathsList
                )
            )
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                d_2.z(this@AllDocumentFilesActivity, getString(R.string.loading))
            }
            val storageRoot = Environment.getExternalStorageDirectory()
            val list: ArrayList<FileListModel> = ArrayList()
            // Only direct children of the storage root are examined. When listFiles() returns null
            // the safe calls leave list empty. Hidden entries and any entry whose name equals one
            // of the eight excluded string resources are skipped.
            storageRoot.listFiles()?.filter {
                !it.isHidden
            }?.map {
                if (it.name != getString(R.string.android)) {
                    if (it.name != getString(R.string.alarms)) {
                        if (it.name != getString(R.string.dcim)) {
                            if (it.name != getString(R.string.pictures)) {
                                if (it.name != getString(R.string.movies)) {
                                    if (it.name != getString(R.string.recordings)) {
                                        if (it.name != getString(R.string.music)) {
                                            if (it.name != getString(R.string.ringtones)) {
                                                // A plain file is kept only when isDocumentFile
                                                // accepts its name.
                                                if (!it.isDirectory && !isDocumentFile(this@AllDocumentFilesActivity, it.name)) return@map
                                                // A non-empty folder is kept only if
                                                // collectDocumentFiles finds at least one document
                                                // in it. An empty folder falls to the else branch,
                                                // where it is kept only if its own name passes
                                                // isDocumentFile.
                                                if (it.isDirectory && !isDirectoryEmpty(it)) {
                                                    collectDocumentFiles(this@AllDocumentFilesActivity, it)
                                                        .isEmpty().let { isEmpty ->
                                                            if (!isEmpty) {
                                                                Log.d("files", it.name + it.isDirectory)
                                                                list.add(
                                                                    FileListModel(
                                                                        it.name,
                                                                        it.path,
                                                                        it.isDirectory,
                                                                        false,
                                                                        it.path,
                                                                        false,
                                                                        it.length(),
                                                                        it.lastModified(),
                                                                        0
                                                                    )
                                                                )
                                                            }
                                                        }
                                                }else if (isDocumentFile(this@AllDocumentFilesActivity, it.name)) {
                                                    Log.d("files", it.name + it.isDirectory)
                                                    list.add(
                                                        FileListModel(
                                                            it.name,
                                                            it.path,
                                                            it.isDirectory,
                                                            false,
                                                            it.path,
                                                            false,
                                                            it.length(),
                                                            it.lastModified(),
                                                            0
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // sortBy on !isDirectory puts false (folders) before true (files) and is stable, so
            // the listing order survives within each group; for example [a.pdf, Docs/, b.txt]
            // becomes [Docs/, a.pdf, b.txt].
            if (list.size > 1) {
                list.sortBy {
                    !it.isDirectory
                }
            }
            fileList = list
            withContext(Dispatchers.Main) {
                d_2.i(this@AllDocumentFilesActivity)
                Log.d("files", fileList.size.toString())
                // The earlier adapter was built from the old fileList, so a new one is made from
                // the scanned list, again passed through markSelectedFiles together with
                // allImagePathsList.
                adapter = ArchiveAdapter(
                    this@AllDocumentFilesActivity,
                    MediaFileUtils.markSelectedFiles(
                        this@AllDocumentFilesActivity,
                        fileList,
                        common_ads.allImagePathsList
                    )
                )
                adapter.notifyDataSetChanged()
                binding.rvDirectories.adapter = adapter
            }
        }
    }

    internal fun setBottomLayoutVisible(visible: Boolean) {
        binding.bottomLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * When not every item is selected, the queued state is undone. Each imagePathsList entry is
     * removed from allImagePathsList by matching subtitle, and a dismissable entry is walked as a
     * folder so that its recursively collected files are removed too. imagePathsList is then
     * cleared. When every item is selected, nothing is removed.
     */
    internal fun updateSelectionState() {
        binding.selection.setImageResource(if (adapter.areAllSelected()) R.drawable.ic_select else R.drawable.ic_un_select)
        try {
            if (!adapter.areAllSelected()) {
                for (baseModel in common_ads.imagePathsList) {
                    if (baseModel.dismissable) {
                        common_ads.allImagePathsList.removeAll { baseModel.subtitle == it.subtitle }
                        collectDocumentFilesRecursively(this, File(baseModel.subtitle.toString())).forEach { child ->
                            common_ads.allImagePathsList.removeAll { child.subtitle == it.subtitle }
                        }
                    } else common_ads.allImagePathsList.removeAll { baseModel.subtitle == it.subtitle }
                }
                if (common_ads.imagePathsList.isNotEmpty()) {
                    common_ads.imagePathsList.clear()
                }
            }
        } catch (e: ConcurrentModificationException) {
            println(e.message)
        }
        if (adapter.getSelectedItems().isEmpty()) {
            if (!adapter.isSelectionMode) {
                common_ads.longPress = false
            }
        }
        updateTitleCounts()
    }

    /**
     * With 3 selected items, counts becomes the documents title followed by " (3)" and the bottom
     * bar shows; with none, it falls back to the bare title and hides the bar.
     */
    private fun updateTitleCounts() {
        lifecycleScope.launch {
            if (adapter.getSelectedItems().isNotEmpty()) {
                setBottomLayoutVisible(true)
                binding.counts.text =
                    "${getString(R.string.documents)} (${adapter.getSelectedItems().size})"
            } else {
                setBottomLayoutVisible(false)
                binding.counts.text =
                    getString(R.string.documents)
            }
        }
    }

}
