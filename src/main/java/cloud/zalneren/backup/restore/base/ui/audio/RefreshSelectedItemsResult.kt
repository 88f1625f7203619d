/*
 * Gathers the selected audio entries into the shared common_ads lists, then opens the selection
 * UI. MediaAudioActivity's version expands the chosen items into imagePathsList and hands off to
 * updateAllImagePaths on the main thread. AllAudioFilesActivity's version merges imagePathsList
 * into allImagePathsList, skipping dismissable entries and subtitles already present, then shows
 * the selection dialog.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.util.Log
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showSelectionDialog
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AllAudioFilesActivity.refreshSelectedItemsResult(
    isSingleButton: Boolean,
    callbacksView2: () -> Unit,
    callbacksView1: () -> Unit
) {
    // Only the subtitles of existing entries are kept, as the dedup key. The set is not updated
    // during the loop, so two pending items that share a subtitle are both appended.
    val selectedItems = common_ads.allImagePathsList.associateBy { it.subtitle }.keys.toSet()
    synchronized(common_ads.imagePathsList) {
        common_ads.imagePathsList.filter {menuItemState ->
            !menuItemState.dismissable && !selectedItems.contains(
                menuItemState.subtitle
            )
        }.forEach { menuItemState ->
                common_ads.allImagePathsList.add(menuItemState)
            }
    }

    Log.d("pathing", "all Size: ${common_ads.allImagePathsList.size}")
    showSelectionDialog(isSingleButton, callbacksView2, callbacksView1, false)
    com.bumptech.glide.d_2.i(this)
}

internal suspend fun MediaAudioActivity.refreshSelectedItemsResult(
    isSingleButton: Boolean,
    callbacksView2: () -> Unit,
    callbacksView1: () -> Unit
) {
    adapter.getSelectedItems().map {
        // A directory adds its own entry, with isDirectory in the slot the file entries fill from
        // dismissable, plus one entry per audio file read from it. A folder holding three audio
        // files therefore adds four entries.
        if (it.isDirectory) {
            val baseModel = it.path.toString()
            common_ads.imagePathsList.add(
                MenuItemState(
                    it.id,
                    baseModel,
                    baseModel,
                    it.isDirectory
                )
            )
            val directory = File(baseModel)
            val files =
                readDirectoryAudioFiles(this@refreshSelectedItemsResult, directory).map {
                    it.run {
                        MenuItemState(id, subtitle, subtitle, dismissable)
                    }
                }

            common_ads.imagePathsList.addAll(files)
        } else
            common_ads.imagePathsList.add(
                MenuItemState(
                    it.id,
                    it.path.toString(),
                    it.path.toString(),
                    it.isDirectory
                )
            )
    }

    withContext(Dispatchers.Main) {
        updateAllImagePaths(isSingleButton, callbacksView2, callbacksView1)
    }
}
