package cloud.zalneren.backup.restore.base.ui.audio

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.common.common_ads
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Copies the selected items into the shared path list on the IO dispatcher. For a selected
 * folder, the audio files read from it are added as well. The UI is then updated on the main thread.
 */
suspend fun AllAudioFilesActivity.refreshSelectedItems(isSingleButton: Boolean, callbacksView2: () -> Unit, callbacksView1: () -> Unit) {
    // Folder reading runs on the IO dispatcher, so disk access stays off the main thread.
    withContext(Dispatchers.IO){
        val selectedItems = AudioSelectionHelper.getAdapter().getSelectedItems()
        selectedItems.map { item ->
            val path = item.path
            if (item.isDirectory) {
                // The folder's own entry is added before its audio files, so it comes ahead of
                // them in the list.
                common_ads.imagePathsList.add(
                    MenuItemState(item.id,path.toString(), path.toString(), item.isDirectory)
                )
                common_ads.imagePathsList.addAll(
                    readDirectoryAudioFiles(this@refreshSelectedItems,File(path.toString())).map {show->
                        MenuItemState(show.title, show.subtitle, show.subtitle, show.dismissable)
                    }
                )
            } else {
                common_ads.imagePathsList.add(
                    MenuItemState(item.id,path.toString(), path.toString(), item.isDirectory)
                )
            }
        }
        // Switches to the main thread only after every entry is added, so the UI refresh sees the
        // complete list.
        withContext(Dispatchers.Main) {
            refreshSelectedItemsResult( isSingleButton, callbacksView2, callbacksView1)
        }
    }
}
