/*
 * Rebuilds the list adapter on resume, following the same steps as initiateCollections1_2 but
 * without calling d_2.i. It logs both list sizes and marks the shared audio list against
 * common_ads.allImagePathsList in a new FileListAdapter. It then attaches AudioSelectionHelper's
 * adapter to the recycler view.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.util.Log
import cloud.zalneren.backup.restore.photos.ui.MediaFileUtils
import cloud.zalneren.backup.restore.utils.common.common_ads

internal suspend fun AllAudioFilesActivity.onResume1_1() {


    Log.d(
        "filesSizeStart",
        AllAudioFilesActivity.allImagePaths.size.toString() + "," + common_ads.allImagePathsList.size
    )
    AllAudioFilesActivity.audioAdapter = FileListAdapter(
        this, MediaFileUtils.markSelectedFiles(
            this,
            AllAudioFilesActivity.allImagePaths, common_ads.allImagePathsList
        )
    )
    AudioSelectionHelper.getAdapter().notifyDataSetChanged()
    binding.recyclerView.adapter = AudioSelectionHelper.getAdapter()


}
