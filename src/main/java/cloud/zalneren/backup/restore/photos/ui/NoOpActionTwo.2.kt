package cloud.zalneren.backup.restore.photos.ui

/**
 * Another empty callback. Invoking it has no effect.
 */
internal object NoOpActionTwo : () -> Unit {
    override fun invoke() {}
}
