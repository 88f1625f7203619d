/*
 * Uploads each pending item of a list to Google Drive in order and reports progress to the worker
 * as a percentage of the list size. Items already uploaded or skipped only advance the shared
 * counter. Each pending item has its path split, is uploaded on the IO dispatcher, and stores the
 * result in its isUploaded flag. The first failed upload stops the loop. The list is written
 * through PathPreferences before each upload and once more at the end. A completion notification
 * appears only when every item is flagged uploaded.
 */
package cloud.zalneren.backup.restore.backup.worker

import android.util.Log
import androidx.work.Data
import cloud.zalneren.backup.restore.base.ui.ImagePathModel
import cloud.zalneren.backup.restore.base.ui.documents.DocumentFileScanner
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.PathPreferences
import cloud.zalneren.backup.restore.utils.common.common_ads
import java.io.File
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveAppToGDrive(private val worker: GoogleDriveBackupWorkerClass, private val pathImages: List<ImagePathModel>) {

    suspend operator fun invoke() {
        Log.d("images", "saving...")
        // Reports 0 percent first. The "Total" value packs a count and the current process type
        // into one comma-separated string, here "0" before any item is counted.
        worker.setProgress(
            Data.Builder()
                .putInt("progress", 0)
                .putString("Total", "0" + ","+ Common.currentProcessType).build()
        )

        // Counts the items handled so far and is shared by both progress helpers, which increment
        // the boxed value in place.
        val j = Ref.IntRef()
        val totalImages = pathImages.size

        for (i in pathImages ) {
            Log.d("images", "..." + i.isUploaded+";;;"+i.isSkipped)
            // Only items that are neither uploaded nor skipped are sent. Every other item goes to
            // the else branch, which just advances the counter.
            if (!i.isUploaded && !i.isSkipped) {
                val context = worker.context

                // Items whose path cannot be split are left out without progress
                val splitPath = GoogleDriveHelper.splitFilePath(context,i.path.toString())
                if (splitPath != null) {
                    val (directoryPath, fileName, fileExtension) = splitPath
                    Log.d("Directory", "Directory Path: $directoryPath")
                    Log.d("Directory", "file Name: $fileName")
                    Log.d("Directory", "file Extension: $fileExtension")
                    val isDocumentFile = DocumentFileScanner.isDocumentFile(worker.context, fileName)
                    Log.d("Directory", "isDocument: $isDocumentFile")


                    // Writes the whole list, with the flags set by earlier iterations, before each
                    // new upload starts.
                    PathPreferences.saveFinalPaths(context, pathImages as ArrayList<ImagePathModel>)


                    val localFilePath = File(i.path.toString())


                    // The Boolean result of the upload becomes the item's isUploaded flag below.
                    val isUploaded = withContext(Dispatchers.IO) {
                        UploadFileToGDriveSuspend(
                            worker,
                            localFilePath,
                            i.gDriveBackupFilePath,
                            i.driveFileName,
                            directoryPath
                        )()
                    }

                    i.isUploaded = isUploaded

                    // Progress advances after each upload attempt, whether it succeeded or failed.
                    // With 4 items, the first attempt gives 1/4*100 = 25.
                    val updateProgress = withContext(Dispatchers.Main) {
                        updateAppProgress(j, worker, totalImages)
                    }
                    // A failed upload ends the loop, so later items keep their old flags.
                    if (!i.isUploaded) {
                        break
                    }
                }
            } else {
                val finishProgress = withContext(Dispatchers.Main) {
                    finishAppProgress(j, worker, totalImages)
                }
            }
        }

        // Stores the flags set during this run, including the failed item's false.
        PathPreferences.saveFinalPaths(worker.context, pathImages as ArrayList<ImagePathModel>)

        val successUploadList = pathImages.filter { it.isUploaded }
        if (successUploadList.isNotEmpty()) {
            // Check if the count of successfully uploaded files matches the whole list size
            if (successUploadList.size == totalImages) {
                // Items uploaded in an earlier run count too, since the filter reads the stored
                // flags of the whole list.
                GoogleDriveHelper.showProgressNotification(
                    context = worker.context,
                    title = "Google Backup Done",
                    bigTitle = successUploadList.size.toString() + " " + Common.currentProcessType + " have been backup successfully...",
                    contentText = "Check your drive to see backup.",
                    "2",
                    0
                )

                common_ads.isFirstTimeUpload = true
            }
        }


    }

    /**
     * Increments j, then publishes j/totalImages as a percentage truncated by toInt. For example,
     * 3 of 7 gives 42.857, which becomes 42.
     */
    private suspend fun updateAppProgress(
        j: Ref.IntRef,
        worker: GoogleDriveBackupWorkerClass,
        totalImages: Int
    ) {
        j.element++

        val task = worker.setProgress(
            Data.Builder()
                .putInt("progress", ((j.element.toDouble() / totalImages.toDouble()) * 100.0).toInt())
                .putString("Total", "$totalImages" + ","+ Common.currentProcessType)
                .build()
        )

        val etc = Log.d(worker.tag, ((j.element.toDouble() / totalImages.toDouble()) * 100.0).toString())
        val et = Log.d(worker.tag, "saved...")
    }

    /**
     * Advances j for an item that is not uploaded now, then logs the new percentage.
     */
    private suspend fun finishAppProgress(
        j: Ref.IntRef,
        worker: GoogleDriveBackupWorkerClass,
        totalImages: Int
    ) {
            j.element++
            Thread.sleep(5)

            Log.d(worker.tag, ((j.element.toDouble()/totalImages.toDouble()) * 100.0).toString())
            Data.Builder()
                .putInt("progress", ((j.element.toDouble()/totalImages.toDouble()) * 100.0).toInt())
                .putString("Total",  "$totalImages" + ","+ Common.currentProcessType)
                .build()


        val et = Log.d("images", "saved...")

    }
}
