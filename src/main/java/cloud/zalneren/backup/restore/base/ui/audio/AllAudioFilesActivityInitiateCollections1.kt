/*
 * Loads the audio list and shows it. It switches to the main dispatcher to show a loading step,
 * then fills the shared static list from internal storage and appends a WhatsApp recordings folder
 * entry. Finally it returns to Main to build the adapter.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AllAudioFilesActivity.initiateCollections1() {


    withContext(Dispatchers.Main) {
        initiateCollections1_1()

    }


    // This call replaces the shared list, so the folder entry must be added afterwards or it would
    // be lost.
    AllAudioFilesActivity.allImagePaths = readAudioFilesFromInternalDirectory()


    // Manually add a folder entry for WhatsApp recordings

    val recordingsFolder = FileListModel(
        getString(R.string.whatsappRecording),
        getString(R.string.whatsappRecording),
        true,
        false,
        "",
        false,
        0L,
        0L,
        0
    )
    AllAudioFilesActivity.allImagePaths.add(recordingsFolder)




    withContext(Dispatchers.Main) {
        initiateCollections1_2()
    }


}
