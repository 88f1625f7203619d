package cloud.zalneren.backup.restore.base.ui.documents

/**
 * Empty callback used once photos have been deleted
 */
internal object DeletePhotosNoOpAction : () -> Unit {
    /**
     * Does nothing, so callers always have a non-null callback.
     */
    override fun invoke() {
        // Intentionally empty
    }
}
