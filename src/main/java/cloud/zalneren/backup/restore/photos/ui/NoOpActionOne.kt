package cloud.zalneren.backup.restore.photos.ui

/**
 * Does nothing when invoked; reuse instance instead of creating new objects.
 */
class NoOpActionOne : () -> Unit {
    override fun invoke() {}
    companion object {
        val instance = NoOpActionOne()
    }
}
