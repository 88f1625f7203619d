package cloud.zalneren.backup.restore.databinding

/** AutoBackupActivity's binding: the auto backup screen that OptionsLayoutBinding binds. */
typealias ActivityAutoBackupBinding = app.ui.binding.OptionsLayoutBinding
