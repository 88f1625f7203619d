/*
 * Runs as a coroutine block that drops entries whose subtitle path is a directory, stores the
 * unfiltered count on the worker, and passes the remaining entries to the worker's Drive upload.
 */
package cloud.zalneren.backup.restore.backup.worker

import android.util.Log
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import kotlinx.coroutines.CoroutineScope
import java.io.File

class ProcessFilesLambda(private val worker: GoogleDriveBackupWorkerClass,
                               private val imagePaths: List<MenuItemState>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {

            val finalImagesPaths = mutableListOf<MenuItemState>()
            imagePaths.forEach {
                val file = File(it.subtitle)
                // File.isDirectory is false for paths that do not exist, so missing files stay in
                // the list.
                if (!file.isDirectory)
                    finalImagesPaths.add(it)
            }
            Log.d(
                "images",
                "before... ${imagePaths.size}  after... ${finalImagesPaths.size}"
            )
            // This uses the size before filtering: 10 entries that include 2 directories upload 8
            // files but set totalCount to 10.0.
            worker.totalCount = imagePaths.size.toDouble()
            worker.saveFileToGDrive(finalImagesPaths)

        } catch (e: Exception) {


            // Any failure, including one from the upload, is printed and then rethrown.
            e.printStackTrace()
            throw e
        }
    }
}
