/*
 * Collects document files from the external storage root into the shared Common.docFileLists and
 * publishes progress through the worker as it goes. The tree is walked twice with the same filter,
 * which also drops hidden entries. The first walk only counts the matches and stores that total as
 * text in Common.totalNumOfDoc. The second walk turns each match into a percentage of that total
 * and appends it, so the count has to exist before any progress is sent.
 */
package cloud.zalneren.backup.restore.contacts

import android.os.Environment
import android.util.Log
import androidx.work.workDataOf
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.base.ui.documents.isDocumentFile
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.c_2

/**
 * Get all Documents.
 */
data class FetchContactsWorkerClassGetAllDocuments2(
    private val worker: FetchContactsWorkerClass
) {
    /**
     * Publishes 0 percent before any scanning, then returns the shared list object itself rather
     * than a copy.
     */
    suspend operator fun invoke(): MutableList<MenuItemState> {
        val type = RequestType.DOCUMENTS
        worker.setProgress(workDataOf("progress" to 0, "Type" to worker.appContext.getString(c_2.e0(type))))

        val location = Environment.getExternalStorageDirectory()

        // Clearing first keeps entries from an earlier run out of this result.
        if (Common.docFileLists.isNotEmpty())
            Common.docFileLists.clear()

        // First walk only counts the matching files
        val totalItems = location.walk()
            .filter { isDocumentFile(worker.appContext, it.path) && !it.isHidden }
            .toList().size
        Common.totalNumOfDoc = totalItems.toString()
        var i = 0

        // Second walk reports progress and collects each file
        location.walk()
            .filter { isDocumentFile(worker.appContext, it.path) && !it.isHidden }
            .forEach {
                i++
                println((i.toDouble() / totalItems * 100).toInt())
                Thread.sleep(10)

                // Progress is i over the first walk's count as a truncated percent: with 4 matches
                // the third file reports 75. With zero matches this body never runs, so nothing is
                // divided.
                worker.setProgress(
                    workDataOf(
                        "progress" to (i.toDouble() / totalItems * 100).toInt(),
                        "Type" to worker.appContext.getString(c_2.e0(type))
                    )
                )
                // The file's path fills the first three fields of its MenuItemState.
                Common.docFileLists.add(MenuItemState(it.path, it.path, it.path, it.isDirectory))
            }

        Log.d(worker.tag, "Doc Final List :" + Common.docFileLists.size)

        return Common.docFileLists
    }
}
