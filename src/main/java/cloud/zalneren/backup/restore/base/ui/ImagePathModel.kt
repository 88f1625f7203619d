package cloud.zalneren.backup.restore.base.ui

// The backup and restore workers' name for the file row.
typealias ImagePathModel = MenuItemState

// A file row without mask: name, path (or Drive file id), parent folder (or Drive parent id),
// whether it is a folder.
fun MenuItemState(name: String?, data: String?, type: String?, isFolder: Boolean) = MenuItemState(name, data, type, isFolder, 0)

// The archives screen's name for the same row.
fun BaseModel(name: String?, data: String?, type: String?, isFolder: Boolean) = MenuItemState(name, data, type, isFolder)
