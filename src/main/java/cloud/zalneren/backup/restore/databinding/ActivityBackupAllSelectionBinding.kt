package cloud.zalneren.backup.restore.databinding

/** BackupAllSelectionActivity's binding, which its listeners read as BackupAllSelectionBinding. */
typealias ActivityBackupAllSelectionBinding = app.ui.binding.BackupAllSelectionBinding
