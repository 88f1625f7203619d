/*
 * Reads the audio files under the directory named by baseModel's subtitle, then removes each entry
 * from common_ads.allImagePathsList whose subtitle matches one of those files.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.common.common_ads
import java.io.File

internal suspend fun MediaAudioActivity.updateSelectionCoroutine(baseModel: MenuItemState) {
    val directory = File(baseModel.subtitle.toString())
    val files =
        readDirectoryAudioFiles(this, directory)
    files.forEach {
        common_ads.allImagePathsList.removeAll { path -> path.subtitle == it.subtitle }
    }
}
