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

// Keeps image files and visible sub-directories, skipping the directory itself.
private fun directoryFilter(context: Context, directory: File): (File) -> Boolean = { file ->
    (isImageFile(context, file) || file.isDirectory) && !file.isHidden && file.name != directory.name
}

suspend fun MediaImagesActivity.refreshSelectedItems(
    isSingleButton: Boolean,
    callbacksView2: () -> Unit,
    callbacksView1: () -> Unit
) {
    // Runs on the IO dispatcher because reading directory contents blocks; the shared list is only
    // appended to and never cleared here, so entries from earlier calls remain.
    withContext(Dispatchers.IO) {
        val resultList = mutableListOf<Boolean>()
        for (selectedFile in adapter.selectedItems) {
            // Each branch yields the Boolean returned by add or addAll.
            resultList.add(if (selectedFile.isDirectory) {
                val dirItem = MenuItemState(selectedFile.id, selectedFile.path.toString(), selectedFile.path.toString(), selectedFile.isDirectory)
                // The directory's own entry goes in before the image files found inside it.
                common_ads.imagePathsList.add(dirItem)
                val files = readDirectoryImageFiles(
                    this@refreshSelectedItems,
                    File(selectedFile.path.toString()),
                )
                Log.d(TAG, "inner files of ${selectedFile.path} are ${files.size}")
                val items = files.map {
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
        // publishSelection and the callbacks it receives run on the main thread.
        withContext(Dispatchers.Main) {
            publishSelection(isSingleButton, callbacksView2, callbacksView1)
        }
    }
}

fun MediaImagesActivity.onWorkInfoUpdated(workInfo: WorkInfo?) {
    // A null WorkInfo is ignored.
    workInfo?.let { info ->
        Log.d(TAG, info.toString())
        Log.d(TAG, info.progress.toString())
        Log.d(TAG, "progress is finished ${info.state.isFinished}")
        // isFinished is true for succeeded, failed and cancelled work alike.
        if (info.state.isFinished) {
            com.bumptech.glide.d_2.i(this)
        }
    }
}

private fun MediaImagesActivity.updateTitleCounts() {
    if (adapter.selectedItems.isNotEmpty()) {
        setBottomLayoutVisible(true)
        // With three items selected, the title reads "Photos (3)" if that is the string's text.
        binding.titleText.text = "${getString(R.string.photos)} (${adapter.selectedItems.size})"
        // The contains check keeps each request type in the category list at most once.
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
