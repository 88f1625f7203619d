package cloud.zalneren.backup.restore.contacts

import cloud.zalneren.backup.restore.base.ui.documents.DocumentFileScanner
import java.io.File

// Keeps visible document files while walking the storage
internal fun FetchContactsWorkerClass.getAllDocumentsFilter(): (File) -> Boolean = {
    DocumentFileScanner.isDocumentFile(appContext, it.name) && !it.isHidden
}
