/*
 * A WorkManager coroutine worker that prunes the shared lists in common_ads. Each queued entry in
 * imagePathsList removes the matching subtitles from allImagePathsList, and a dismissable entry
 * also removes every image file read from its directory. The queue is then cleared, and progress
 * goes from 0 to 100.
 */
package cloud.zalneren.backup.restore.photos.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.ImageFileUtils
import cloud.zalneren.backup.restore.utils.common.common_ads
import java.io.File
import kotlinx.coroutines.delay

class PathsWorkerClass(private val appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    val tag = "PathsWorkerClass"
    override suspend fun doWork(): Result {
        // Any Exception thrown while pruning becomes Result.failure(), and the queue is not
        // cleared in that case.
        val result = try {
            println("paths worker called")
            managePathsList()
            Result.success()

        } catch (e: Exception) {
            Result.failure()
        }
        return result
    }

    // Removes the queued image paths from the full list, reporting progress 0 and 100.
    private suspend fun managePathsList() {
        setProgress(workDataOf("progress" to 0))

        for (baseModel in common_ads.imagePathsList){
            // Dismissable entries are treated as directory paths, so the entry and each image file
            // found in it are dropped.
            if (baseModel.dismissable){
                // Matching is by subtitle equality, so every entry with that subtitle is removed,
                // duplicates included.
                common_ads.allImagePathsList.removeAll{baseModel.subtitle == it.subtitle}
                val dir  = File(baseModel.subtitle.toString())
                val subList = ImageFileUtils.readDirectoryImageFiles(appContext,dir)
                for (item in subList){
                    common_ads.allImagePathsList.removeAll{item.subtitle == it.subtitle}
                }
            }else {
                common_ads.allImagePathsList.removeAll{baseModel.subtitle == it.subtitle}
            }
        }
        if (common_ads.imagePathsList.isNotEmpty()){
            common_ads.imagePathsList.clear()
        }
        Log.d(tag, common_ads.imagePathsList.size.toString())
        // Progress stays at 0 for at least one second before 100 is set.
        delay(1000)
        setProgress(workDataOf("progress" to 100))
        Log.d(tag, "progress 100")
    }

}
