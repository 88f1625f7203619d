package cloud.zalneren.backup.restore.photos.ui

/**
 * Empty callback for places that need a () -> Unit but no action.
 */
internal object NoOpActionOne : () -> Unit {
    override fun invoke() {}
}
