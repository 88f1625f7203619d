package cloud.zalneren.backup.restore.photos.ui

/**
 * isSelected is mutable so the adapter can change selection in place on the item.
 */
data class FileListModel(
    val name: String,
    val path: Any,
    val isDirectory: Boolean,
    var isSelected: Boolean,
    val id : String,
    var isSelection : Boolean,
    val size: Long,
    val createdTime: Long,
    val fileCount:Int
)
