/*
 * Gathers image files from the external storage root into the shared Common.imgFileLists while
 * publishing progress under the photos request type. Both walks use the same test:
 * ImageFileUtils.isImageFile plus a check that the file is not hidden. The first walk only counts,
 * storing the total as text in Common.totalNumOfPhotos. The second walk computes each percentage
 * from that total and appends the file.
 */
package cloud.zalneren.backup.restore.contacts

import android.os.Environment
import android.util.Log
import androidx.work.workDataOf
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.ImageFileUtils
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.c_2

/**
 * Get all images.
 */
data class FetchContactsWorkerClassGetAllImages2(
    private val worker: FetchContactsWorkerClass
) {
    suspend operator fun invoke(): MutableList<MenuItemState> {
        val type = RequestType.PHOTOS
        worker.setProgress(workDataOf("progress" to 0, "Type" to worker.appContext.getString(c_2.e0(type))))

        val location = Environment.getExternalStorageDirectory()

        // Old entries are cleared so the result holds only this scan.
        if (Common.imgFileLists.isNotEmpty())
            Common.imgFileLists.clear()

        // First walk only counts the image files
        val totalItems = location.walk()
            .filter { ImageFileUtils.isImageFile(worker.appContext, it) && !it.isHidden }
            .toList().size
        Common.totalNumOfPhotos = totalItems.toString()
        var i = 0

        // Second walk reports progress and collects each image file
        location.walk()
            .filter { ImageFileUtils.isImageFile(worker.appContext, it) && !it.isHidden }
            .forEach {
                i++
                println((i.toDouble() / totalItems * 100).toInt())
                Thread.sleep(10)

                // The percent is i divided by the first walk's total, truncated. With 3 images the
                // steps report 33, 66 and 100.
                worker.setProgress(workDataOf("progress" to (i.toDouble() / totalItems * 100).toInt(), "Type" to worker.appContext.getString(c_2.e0(type))))
                // Each file's path fills the first three fields of its MenuItemState.
                Common.imgFileLists.add(MenuItemState(it.path, it.path, it.path, it.isDirectory))
            }

        Log.d(worker.tag, "Image Final List :" + Common.imgFileLists.size)

        // The shared list itself is returned, not a copy.
        return Common.imgFileLists
    }
}
