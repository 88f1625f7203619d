/*
 * Reloads the directory listing for the photos screen. It makes d_2 calls on the main thread
 * around a file read, builds a DirectoryAdapter whose entries are marked against the already
 * chosen image paths, then attaches MediaFileUtils.adapter to the recycler view. The file list and
 * adapter live in companion-level fields of the activity, so other code sees whatever this call
 * last stored.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.util.Log
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.adapter.DirectoryAdapter
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InitiateCollectionsBlock(private val activity: AllImageFilesDirectoriesActivity) {
    suspend operator fun invoke() {
        run {

            withContext(Dispatchers.Main) { d_2.z(activity, activity.getString(R.string.loading)) }

            // This read runs on the caller's dispatcher, and only the UI steps switch to Main.
            // Calling from a background coroutine keeps disk work off the main thread.
            AllImageFilesDirectoriesActivity.fileList =
                ArrayList(AllImageFilesDirectoriesActivity.readFilesFromInternalDirectory(activity))

            withContext(Dispatchers.Main) {
                d_2.i(activity)

                Log.d(
                    "filesSizeStart",
                    AllImageFilesDirectoriesActivity.fileList.size.toString() + "," + common_ads.allImagePathsList.size.toString(),
                )
                // Each reload replaces the shared adapter with a new instance instead of updating
                // the old one.
                AllImageFilesDirectoriesActivity.adapter =
                    DirectoryAdapter(
                        activity,
                        MediaFileUtils.markSelectedFiles(
                            activity,
                            AllImageFilesDirectoriesActivity.fileList,
                            common_ads.allImagePathsList,
                        ),
                    )
                MediaFileUtils.adapter.c()
                activity.binding.recyclerView.adapter = MediaFileUtils.adapter
            }
        }
    }

}
