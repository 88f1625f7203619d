/*
 * Runs on Main after the list is built. It calls d_2.i and marks entries found in
 * common_ads.allImagePathsList inside a new FileListAdapter, which is stored statically. It then
 * attaches AudioSelectionHelper's adapter to the recycler view.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.util.Log
import cloud.zalneren.backup.restore.photos.ui.MediaFileUtils
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.bumptech.glide.d_2

internal suspend fun AllAudioFilesActivity.initiateCollections1_2() {

    d_2.i(this)
    Log.d("files", AllAudioFilesActivity.allImagePaths.size.toString())

    AllAudioFilesActivity.audioAdapter = FileListAdapter(
        this, MediaFileUtils.markSelectedFiles(
            this,
            AllAudioFilesActivity.allImagePaths, common_ads.allImagePathsList
        )
    )
    AudioSelectionHelper.getAdapter().notifyDataSetChanged()
    binding.recyclerView.adapter = AudioSelectionHelper.getAdapter()

}
