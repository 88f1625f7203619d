package cloud.zalneren.backup.restore.photos.ui

// The browsers' name for the file-list row.
typealias MediaItem = FileListModel
