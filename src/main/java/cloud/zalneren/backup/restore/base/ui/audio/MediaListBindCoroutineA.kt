/*
 * Reads the audio files under the bound item's path. It then removes from imagePathsList and
 * allImagePathsList every entry whose subtitle equals one of those files' paths.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.utils.common.common_ads
import java.io.File

suspend fun mediaListBindCoroutineA(
    holder: DocumentViewHolder,
    item: FileListModel
) {
    val filePaths1 = item.path.toString()
    val context1 = holder.itemView.context

    // The item's path is rebuilt as a File from its string form.
    val audioFileZ = File(filePaths1)
    val audioFilesFromDirectoryZ =
        readAudioFilesFromSelectedDirectory(context1, audioFileZ)

    audioFilesFromDirectoryZ.forEach { iXT ->
        common_ads.imagePathsList.removeAll { iXT.path == it.subtitle }
        common_ads.allImagePathsList.removeAll { iXT.path == it.subtitle }
    }
}
