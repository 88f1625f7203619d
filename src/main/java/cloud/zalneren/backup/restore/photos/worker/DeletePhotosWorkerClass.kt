package cloud.zalneren.backup.restore.photos.worker

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import cloud.zalneren.backup.restore.photos.ui.MediaItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

class DeletePhotosWorkerClass(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {


    val mContext = appContext

    val TAG = "DeletePhotosWorkerClass"


    /**
     * Deletes the files listed as JSON in the file named under "photosList" and reports progress
     * from 0 to 100 under "progress".
     */
    override suspend fun doWork(): Result {
        try {
            println("Deleting photos worker called ")
            val mediaItemListJson = File(inputData.getString("photosList")!!).run { readText().also { delete() } }

            Log.d(TAG, mediaItemListJson.toString())

            val listType = object : TypeToken<ArrayList<MediaItem>>() {}.type
            // A missing "photosList" or list file throws above and ends in the outer catch.
            val itemsToDelete: List<MediaItem?> = Gson().fromJson(mediaItemListJson, listType)

            var percentage = 0
            var counter = 1.0
            var failed = false

            itemsToDelete.forEach {
                // Each item has its own catch, so one bad entry does not stop the rest.
                try {
                    // A null item or path throws before the counter moves, so that entry is
                    // skipped and the last percentage stays under 100.
                    val imagePath = it!!.path
                    Log.d(TAG, "${it.name} ${Uri.parse(imagePath!!.toString())} ")

                    // The counter advances for every item, before the delete is attempted
                    val position = counter++
                    if (position <= itemsToDelete.size.toDouble()) {
                        val filePath = Uri.parse(imagePath.toString()).path!!
                        try {
                            val file = File(filePath)
                            // A file that is already gone is passed over; one that stays
                            // marks the run failed.
                            if (file.exists() && !file.delete()) {
                                failed = true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            failed = true
                        }
                        Thread.sleep(5)
                        // position is a Double, so this is not integer division: with 3 items it
                        // gives 33, then 66, then 100.
                        percentage = ((position / itemsToDelete.size) * 100).toInt()

                        Log.d(TAG, percentage.toString())

                        setProgress(workDataOf("progress" to percentage))
                    }


                } catch (ex: Exception) {
                    ex.printStackTrace()
                    failed = true
                }
            }

            return if (failed) Result.failure() else Result.success()
        } catch (ex: Exception) {
            return Result.failure()
        }
    }

    companion object {
        // Work input holds at most 10 KB, so the selection's JSON goes in a cache file and the
        // worker gets its path under "photosList".
        fun listFile(context: Context, json: String): String =
            File.createTempFile("photosList", ".json", context.cacheDir).apply { writeText(json) }.path
    }
}
