/*
 * Collects visible audio files from external storage, as judged by isAudioFileName, into the
 * shared Common.audFileLists. That list is emptied first and returned as the same object. A first
 * full walk counts matches into Common.totalNumOfAud. A second walk repeats the same filter and
 * adds one MenuItemState per file, with the path in name, data and type.
 */
package cloud.zalneren.backup.restore.contacts

import android.os.Environment
import android.util.Log
import androidx.work.workDataOf
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.base.ui.audio.isAudioFileName
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.c_2
import java.io.File

suspend fun FetchContactsWorkerClass.getAllAudio(): ArrayList<MenuItemState> {
    setProgress(workDataOf("progress" to 0, "Type" to appContext.getString(c_2.e0(RequestType.AUDIOS))))

    val file: File = Environment.getExternalStorageDirectory()
    if (Common.audFileLists.isNotEmpty()) {
        Common.audFileLists.clear()
    }


    // Counted up front so that progress can be reported as a percentage
    val totalfiles: Int =
        file.walkTopDown().filter {
            appContext.isAudioFileName(it.name) && !it.isHidden
        }.toList().size
    Common.totalNumOfAud = totalfiles.toString()



    val filesAndFolders: Sequence<File> =
        file.walkTopDown().filter {
            appContext.isAudioFileName(it.name) && !it.isHidden
        }
    var count: Int = 0
    for (f in filesAndFolders) {
        count++
        println(((count.toDouble() / totalfiles.toDouble()) * 100).toInt())
        // Each match waits 10 ms before its progress update, so a scan of 500 files takes at least
        // five seconds.
        Thread.sleep(10)
        // Progress is the count divided by the first walk's total, then truncated: 2 of 3 files
        // gives 66.
        setProgress(
            workDataOf(
                "progress" to ((count.toDouble() / totalfiles.toDouble()) * 100).toInt(),
                "Type" to appContext.getString(c_2.e0(RequestType.AUDIOS))
            )
        )

        Common.audFileLists.add(
            MenuItemState(
                name = f.path,
                data = f.path.toString(),
                type = f.path.toString(),
                isFolder = f.isDirectory
            )
        )
    }
    Log.d(tag, "Aud Final List :" + Common.audFileLists.size)

    return Common.audFileLists
}
