package cloud.zalneren.backup.restore.base.ui.documents

import cloud.zalneren.backup.restore.photos.ui.FileListModel
import com.google.gson.reflect.TypeToken

/**
 * TypeToken for lists of file entries
 */
internal class DeletePhotosListType : TypeToken<List<FileListModel>>()
