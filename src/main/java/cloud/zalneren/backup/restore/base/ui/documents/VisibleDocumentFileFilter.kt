/*
 * A file predicate that keeps files that aren't hidden and whose names DocumentFileScanner accepts
 * as documents.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.content.Context
import java.io.File

internal class VisibleDocumentFileFilter(private val context: Context) : (File) -> Boolean {
    override fun invoke(file: File): Boolean {
        // Short-circuits, so hidden files never reach the name check.
        return file.isHidden.not() && DocumentFileScanner.isDocumentFile(context, file.name)
    }
}
