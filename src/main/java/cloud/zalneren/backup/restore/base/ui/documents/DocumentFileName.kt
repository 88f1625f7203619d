package cloud.zalneren.backup.restore.base.ui.documents

import android.content.Context
import java.util.Locale

fun isDocumentFile(context: Context, fileName: String): Boolean {
    // Matching is by extension only, ignoring case: "Report.PDF" matches, but "notes.txt.bak" does
    // not.
    val fileNameLower = fileName.lowercase(Locale.ROOT)
    return (fileNameLower.endsWith(".doc") || fileNameLower.endsWith(".docx") || fileNameLower.endsWith(".pdf") ||
            fileNameLower.endsWith(".txt") || fileNameLower.endsWith(".rtf") ||
            fileNameLower.endsWith(".ppt") || fileNameLower.endsWith(".pptx") ||
            fileNameLower.endsWith(".xls") || fileNameLower.endsWith(".xlsx") ||
            fileNameLower.endsWith(".csv") || fileNameLower.endsWith(".odt") ||
            fileNameLower.endsWith(".ods") || fileNameLower.endsWith(".odp"))
}

/**
 * The document check as other classes call it.
 */
object DocumentFileScanner {
    fun isDocumentFile(context: Context, fileName: String) =
        cloud.zalneren.backup.restore.base.ui.documents.isDocumentFile(context, fileName)
}
