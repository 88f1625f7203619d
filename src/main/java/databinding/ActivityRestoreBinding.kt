package databinding

/** RestoreActivity's binding of activity_restore: the list screen that ListItemBinding binds. */
typealias ActivityRestoreBinding = app.ui.binding.ListItemBinding
