/*
 * Uploads a list of selected file entries to Google Drive one at a time, marking each entry's
 * expanded flag with its upload result. The list is saved through PathPreferences after every
 * entry so that a later run can skip what is already done. Document files are uploaded directly.
 * Other files are first decoded, rotated by their EXIF orientation and written as JPEG into a temp
 * file. Progress is reported on the main thread, and a completion notification appears only when
 * every entry has succeeded.
 */
package cloud.zalneren.backup.restore.backup.worker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import androidx.work.workDataOf
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.ImagePathModel
import cloud.zalneren.backup.restore.base.ui.documents.DocumentFileScanner
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.PathPreferences
import cloud.zalneren.backup.restore.utils.common.common_ads
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GoogleDriveBackupWorkerClass.saveFileToGDrive(pathImages: List<ImagePathModel>) {
    Log.d("images", "saving... " + pathImages.size)

    setProgress(workDataOf("progress" to 0, "Total" to "0," + Common.currentProcessType))
    val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
    val total = pathImages.size
    // A shared mutable counter handed to both the finish and progress callbacks, so they read the
    // same box; this function never changes it itself.
    val index = Ref.IntRef()

    for (pMap in pathImages) {

        // An entry whose expanded flag is already true is skipped, so on a resumed run the entries
        // uploaded earlier are not sent again.
        if (pMap.checked || pMap.expanded) {
            Log.d(
                "images",
                "Skipped:" + "$index   " + pMap.checked + "..." + pMap.expanded + ",,," + File(pMap.message).isDirectory + ";" + pMap.message + ";;;" + index
            )
            withContext(Dispatchers.Main) {
                SaveFileToGDriveFinish(index, this@saveFileToGDrive, total)()
            }
            continue
        }
        Log.d(
            "images",
            pMap.checked.toString() + "..." + pMap.expanded + ",,," + File(pMap.message).isDirectory + ";;;" + index
        )
        // When the path cannot be split, the entry is skipped with no progress report.
        val triple = GoogleDriveHelper.splitFilePath(context, pMap.message.toString())
        if (triple == null)
            continue
        else {
            val (directoryPath, fileName, fileExtension) = triple
            Log.d("Directory", "Directory Path: $directoryPath")
            Log.d("Directory", "file Name: $fileName")
            Log.d("Directory", "file Extension: $fileExtension")
            Log.d(
                "Directory",
                "isDocument: " + DocumentFileScanner.isDocumentFile(context, fileName)
            )
            if (DocumentFileScanner.isDocumentFile(context, fileName)) {
                val customGson = PathPreferences.gson
                // pathImages must really be an ArrayList at runtime, or this cast throws.
                PathPreferences.saveFinalPaths(
                    context,
                    pathImages as ArrayList<ImagePathModel>
                )
                val imagesFile = File(pMap.message.toString())
                pMap.expanded = UploadFileToGDriveSuspend(this@saveFileToGDrive, imagesFile, null, null, directoryPath)()
            } else {
                // Temp file in the documents directory that receives the JPEG copy
                val file = File.createTempFile(fileName, fileExtension, storageDir)
                Log.d("images", triple.first.toString())
                val fOut = FileOutputStream(file)

                Log.d("images", "2 " + pMap.message)
                Log.d("images", "2 " + File(pMap.filePath).isDirectory)

                try {
                // The check uses filePath, while decoding and upload use message.
                if (!File(pMap.filePath).isDirectory) {
                    val uri: String = pMap.message.toString()

                    var imageBitmap: Bitmap? =
                        null // Variable to store the decoded Bitmap

                    try {
                        // Decode the image file into a Bitmap using BitmapFactory
                        val options = BitmapFactory.Options()
                        options.inPreferredConfig =
                            Bitmap.Config.ARGB_8888
                        // EXIF is read from the same path before decoding; a missing tag counts as
                        // ORIENTATION_NORMAL, so no rotation is applied.
                        val orientation = ExifInterface(uri).getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                        )

                        // Load the original Bitmap
                        imageBitmap = BitmapFactory.decodeFile(uri, options)

                        // Rotate the Bitmap based on the orientation
                        imageBitmap = when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(imageBitmap!!, 90)
                            ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(imageBitmap!!, 180)
                            ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(imageBitmap!!, 270)
                            else -> imageBitmap
                        }

                        // The original Bitmap is now replaced with the rotated Bitmap

                    } catch (e: IOException) {
                        // If reading EXIF fails, imageBitmap stays null and nothing is written to
                        // the temp file.
                        e.printStackTrace()
                    }

                    // Quality 100 is the highest JPEG setting.
                    if (imageBitmap != null) {
                        // Write the Bitmap as JPEG into the temp file
                        imageBitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            fOut
                        )
                    }

                    fOut.close()

                    val customGson = PathPreferences.gson
                    PathPreferences.saveFinalPaths(
                        context,
                        pathImages as ArrayList<ImagePathModel>
                    )

                    val imagesFile = File(pMap.message.toString())
                    pMap.expanded = UploadFileToGDriveSuspend(this@saveFileToGDrive, imagesFile, null, null, directoryPath)()

                }
                } finally {
                    // Closes the stream even when decoding or the upload throws.
                    fOut.close()
                }
                Log.d("images", "6")
            }

            // Saved again before the progress report, where a lost network cancels the run, so
            // Resume does not upload this entry twice.
            PathPreferences.saveFinalPaths(context, pathImages as ArrayList<ImagePathModel>)
            // Progress callbacks run on the main dispatcher, as the skip path does too.
            withContext(Dispatchers.Main) {
                SaveFileToGDriveProgress(index, this@saveFileToGDrive, total)()
            }

            // A failed upload stops the whole loop, and the remaining entries keep expanded false
            // for the next run.
            if (!pMap.expanded) {
                break
            }
        }
    }

    val customGson = PathPreferences.gson
    PathPreferences.saveFinalPaths(
        context,
        pathImages as ArrayList<ImagePathModel>
    )
    val secList =
        ArrayList<ImagePathModel>()
    pathImages.forEach { pMap2 ->
        if (pMap2.expanded) {
            secList.add(pMap2)
        }
    }
    // Success needs every entry uploaded, counting skipped ones that were already expanded. For
    // example, 9 of 10 uploaded gives no notification and leaves the category selected, and an
    // empty list gives nothing.
    if (secList.isNotEmpty() && secList.size == total) {
        GoogleDriveHelper.showProgressNotification(
            context,
            context.getString(R.string.googleBackupDone),
            "${secList.size} ${Common.currentProcessType} " + context.getString(
                R.string.haveBeenBackupSuccessfully
            ), context.getString(R.string.checkDriveToSeeBackup), "2", 0
        )
        common_ads.isFirstTimeUpload = true
        Common.isPaused = false
        if (Common.selectedCategoryList.isNotEmpty() && Common.selectedCategoryList.contains(
                Common.currentProcessType
            )
        ) {
            // Removing the finished type from the selected categories marks this category as done.
            Common.selectedCategoryList.remove(Common.currentProcessType)
            println("${Common.currentProcessType} ended and removed")
        }
    }

}
