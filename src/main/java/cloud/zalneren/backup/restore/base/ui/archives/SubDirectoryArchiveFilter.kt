/*
 * Acts as a File predicate that accepts files which are not hidden and whose names
 * ArchiveFiles.isArchiveFile accepts for the stored context.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.content.Context
import java.io.File

internal class SubDirectoryArchiveFilter(context: Context) :
    (File) -> Boolean {
    private val context: Context

    init {
        this.context = context
    }

    override fun invoke(file: File): Boolean {
        return !file.isHidden && ArchiveFiles.isArchiveFile(
            context,
            file.name
        )
    }
}
