/*
 * Models one row of the media list: a file or a directory with its path, size, time, count and
 * selection state. isSelected and isSelection are the only mutable fields, and the adapter flips
 * isSelected in place on the shared instance. copyAsSelected instead returns a new copy with
 * isSelected true and leaves the original unchanged.
 */
package cloud.zalneren.backup.restore.photos.ui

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
) {
    // The other names callers read the row by.
    var selected: Boolean get() = isSelected; @JvmName("selectedSet") set(value) { isSelected = value }
    val isDir get() = isDirectory
    val kind get() = isDirectory
    val isFolder get() = isDirectory
    val title get() = name
    /**
     * path is typed Any, so realPath and subTitle are both just its toString().
     */
    val realPath get() = path.toString()
    val subTitle get() = path.toString()
    val filePath get() = id
    val dismissable get() = isSelection
    val fileSize get() = size
    val imageVideoCount get() = size
    val date get() = createdTime
    val modified get() = createdTime
    val creationTime get() = createdTime

    fun copyAsSelected() = copy(isSelected = true)

    companion object {
        fun copyAsSelected(item: FileListModel) = item.copyAsSelected()
    }
}
