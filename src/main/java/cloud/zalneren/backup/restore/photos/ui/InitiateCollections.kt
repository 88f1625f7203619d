/*
 * Rebuilds the item list from the folder tree under returnedPath, then on the main thread marks
 * the items found in common_ads' path list as selected and rebuilds the adapter, select-all icon
 * and title from that marked list.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.util.Log
import androidx.lifecycle.lifecycleScope
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.common.common_ads
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun MediaImagesActivity.initiateCollections() {
    withContext(Dispatchers.Main) {
        MediaImagesActivity.intializeImagePaths(this@initiateCollections)
    }

    val collectionFile = File(returnedPath)
    // Clearing first keeps a repeated call from appending a second copy of every entry.
    if (items.isNotEmpty()) {
        items.clear()
    }
    // walk() also yields the starting folder itself, so it can be listed too; entries that are
    // neither a file nor a directory are dropped.
    val files = collectionFile.walk()
        .filter { file -> file.isDirectory || file.isFile }

    // Helper function to process and add a file
    fun addItemFromFile(file: File) {
        items.add(
            MediaItem(
                name = file.name,
                path = file.path,
                isDirectory = file.isDirectory,
                isSelected = false,
                id = file.path,
                isSelection = false,
                size = file.length(),
                createdTime = file.lastModified(),
                0
            )
        )
    }

    for (file in files) {
        if (file.isDirectory) {
            // A folder is kept only when the check returns true; a false or null result skips it,
            // while plain files are always kept.
            if (ImageFileUtils.containsImageFiles(this@initiateCollections, file) == true) {
                addItemFromFile(file)
            }
        } else {
            addItemFromFile(file)
        }
    }

    // Orders items by modified, largest first.
    if (items.size > 1) {
        items.sortWith(compareByDescending { it.modified })
    }


    withContext(Dispatchers.Main) {
        com.bumptech.glide.d_2.i(this@initiateCollections)

        items.forEach { file->
            if(file.isDirectory)
                Log.d("filesDirMain", file.filePath.toString())
        }

        common_ads.getAllImagePathsList().forEach { file->
            if(file.dismissable == true)
                Log.d("filesDirAll", file.subtitle.toString())

        }

        // Calculate selected count once
        val markedList=MediaFileUtils.markSelectedFiles(this@initiateCollections,items, common_ads.getAllImagePathsList())
        // With 5 items of which 2 are marked, the icon stays unselected and the title is the
        // photos string followed by (2); an empty list gives 0 == 0 and so the selected icon.
        val selectedCount = markedList.count { it.isSelected }

        // Update UI elements based on selection state
        binding.selectAllIcon.setImageResource(
            if (selectedCount == items.size) R.drawable.ic_select else R.drawable.ic_un_select
        )
        val titleText =
            if (selectedCount == 0) getString(R.string.photos) else "${getString(R.string.photos)} ($selectedCount)"
        binding.toolbarTitle.text = titleText

        // Initialize adapter
        adapter = MediaListAdapter(this@initiateCollections, markedList)
        binding.recyclerView.adapter = adapter
        // Handle selection state changes
        if (markedList.any { item -> item.isSelected })
            {
                // This flips the flag rather than setting it, so the resulting mode depends on its
                // prior value.
                adapter.longPress = !adapter.longPress // Toggle long press mode

                // The IO coroutine only posts updateSelection to the UI thread, so it runs after
                // this block has attached the new adapter.
                lifecycleScope.launch(
                    Dispatchers.IO
                ) {
                    runOnUiThread {
                        updateSelection()
                    }
                }
            }
    }

}
