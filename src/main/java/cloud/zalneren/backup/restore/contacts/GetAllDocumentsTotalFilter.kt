package cloud.zalneren.backup.restore.contacts

import cloud.zalneren.backup.restore.base.ui.documents.DocumentFileScanner
import java.io.File

// Keeps visible document files while counting them
internal fun FetchContactsWorkerClass.getAllDocumentsTotalFilter(): (File) -> Boolean = {
    DocumentFileScanner.isDocumentFile(appContext, it.name) && !it.isHidden
}
