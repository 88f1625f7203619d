/*
 * Builds a DirectoryAdapter from the activity's shared file list, marking the entries found in the
 * shared selected-paths list, then sets an adapter on the recycler view. It touches views, so it
 * must run on the main thread.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.util.Log
import cloud.zalneren.backup.restore.base.adapter.DirectoryAdapter
import cloud.zalneren.backup.restore.utils.common.common_ads

suspend fun fillFileList(activity: AllImageFilesDirectoriesActivity) {
    Log.d("filesSizeStart" , "${AllImageFilesDirectoriesActivity.fileList.size},${common_ads.allImagePathsList.size}")
    AllImageFilesDirectoriesActivity.adapter =
        DirectoryAdapter(activity, MediaFileUtils.markSelectedFiles(activity,AllImageFilesDirectoriesActivity.fileList, common_ads.allImagePathsList))

    MediaFileUtils.adapter.c()
    activity.binding.recyclerView.adapter =MediaFileUtils.adapter

}
