/*
 * Scans all of external storage for visible files that ArchiveFiles accepts as archives, and
 * reports WorkManager progress as it goes. The tree is walked twice. The first walk counts matches
 * into Common.totalNumOfArch as a string, and the second builds one MenuItemState per match in
 * Common.archiveFileLists. That shared list is cleared first, refilled and returned as the same
 * object, so callers and later runs all see it.
 */
package cloud.zalneren.backup.restore.contacts

import android.os.Environment
import android.util.Log
import androidx.work.workDataOf
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.base.ui.archives.ArchiveFiles
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.c_2
import java.io.File

suspend fun FetchContactsWorkerClass.getAllArchives(): ArrayList<MenuItemState> {
    setProgress(workDataOf("progress" to 0, "Type" to appContext.getString(c_2.e0(RequestType.ARCHIVES))))

    val file: File = Environment.getExternalStorageDirectory()
    if (Common.archiveFileLists.isNotEmpty()) {
        Common.archiveFileLists.clear()
    }


    // Counted up front so that progress can be reported as a percentage
    val totalfiles: Int =
        file.walkTopDown().filter {
            ArchiveFiles.isArchiveFile(appContext, it.name) && !it.isHidden
        }.toList().size
    Common.totalNumOfArch = totalfiles.toString()



    val filesAndFolders: Sequence<File> =
        file.walkTopDown().filter {
            ArchiveFiles.isArchiveFile(appContext, it.name) && !it.isHidden
        }
    var count: Int = 0
    for (f in filesAndFolders) {
        count++
        println(((count.toDouble() / totalfiles.toDouble()) * 100).toInt())
        Thread.sleep(10)
        // The percentage is the running count over the first walk's total, truncated: with 4
        // matches, the third file reports (3/4)*100 = 75. If files appear or vanish between the
        // two walks, the value can pass 100 or stop short of it.
        setProgress(
            workDataOf(
                "progress" to ((count.toDouble() / totalfiles.toDouble()) * 100).toInt(),
                "Type" to appContext.getString(c_2.e0(RequestType.ARCHIVES))
            )
        )

        Common.archiveFileLists.add(
            MenuItemState(
                name = f.path,
                data = f.path.toString(),
                type = f.path.toString(),
                isFolder = f.isDirectory
            )
        )
    }
    Log.d(tag, "Arch Final List :" + Common.archiveFileLists.size)

    return Common.archiveFileLists
}
