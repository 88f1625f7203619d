/*
 * Gives Gson the full List<FileListModel> type, which erasure would otherwise lose.
 */
package cloud.zalneren.backup.restore.photos.ui

import com.google.gson.reflect.TypeToken

class DeletePhotosListType : TypeToken<List<FileListModel>>()
