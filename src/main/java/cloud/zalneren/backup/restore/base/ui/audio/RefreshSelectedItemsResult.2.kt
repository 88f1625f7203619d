package cloud.zalneren.backup.restore.base.ui.audio

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.common.common_ads
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MediaAudioActivity.refreshSelectedItemsResult(
    isSingleButton: Boolean,
    callbacksView2: () -> Unit,
    callbacksView1: () -> Unit
) {
    // Appends to the shared list and never clears it, so entries from earlier calls stay.
    adapter.selectedItems.map {
        if (it.isDirectory) {
            val baseModel = it.path.toString()
            // A directory is added as its own entry first, then followed by each of its audio
            // files.
            common_ads.imagePathsList.add(
                MenuItemState(
                    id = it.id,
                    title = baseModel,
                    subtitle = baseModel,
                    dismissable = it.isDirectory
                )
            )
            val directory = File(baseModel)
            val files =
                readDirectoryAudioFiles(directory).map {
                    it.run {
                        // Positional arguments: subtitle fills both title and subtitle, so each
                        // file entry carries its path in both.
                        MenuItemState(id, subtitle, subtitle, dismissable)
                    }
                }

            common_ads.imagePathsList.addAll(files)
        } else
            common_ads.imagePathsList.add(
                MenuItemState(
                    id = it.id,
                    title = it.path.toString(),
                    subtitle = it.path.toString(),
                    dismissable = it.isDirectory
                )
            )
    }

    // The follow-up step runs back on the main thread once the list is built.
    withContext(Dispatchers.Main) {
        refreshSelectedItemsResultBlock(isSingleButton, callbacksView2, callbacksView1)
    }
}
