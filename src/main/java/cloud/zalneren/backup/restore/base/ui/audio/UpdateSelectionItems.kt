package cloud.zalneren.backup.restore.base.ui.audio

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.common.common_ads
import java.io.File

/**
 * Reads the files of the given folder and, for each of them, removes the entries whose path
 * matches the folder's path from the list of all paths.
 */
suspend fun AllAudioFilesActivity.updateSelectionItems(baseModel: MenuItemState) {
    // Removal happens only if the folder yields at least one file; the match uses the folder path,
    // not each file's.
    readDirectoryAudioFiles(this@updateSelectionItems,File(baseModel.subtitle.toString())).forEach {
        common_ads.allImagePathsList.removeAll { it.subtitle == baseModel.subtitle }
    }
}
