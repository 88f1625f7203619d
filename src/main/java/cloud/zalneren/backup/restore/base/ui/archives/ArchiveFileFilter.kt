/*
 * Keeps a walked file only when ArchiveFiles.isArchiveFile accepts its name for this activity.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import java.io.File

class ArchiveFileFilter(private val activity: MediaArchieveActivity) : (File) -> Boolean {
    override fun invoke(file: File): Boolean {
        return ArchiveFiles.isArchiveFile(activity, file.name)
    }

}
