package databinding

/** RestoreProcessActivity's binding of activity_restore_process (ListLayoutBinding's second constructor). */
typealias ActivityRestoreProcessBinding = app.ui.binding.ListLayoutBinding
