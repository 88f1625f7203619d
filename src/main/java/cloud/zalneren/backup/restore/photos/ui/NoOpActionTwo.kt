package cloud.zalneren.backup.restore.photos.ui

/**
 * Does nothing when invoked; reuse instance instead of creating new objects.
 */
class NoOpActionTwo : () -> Unit {
    override fun invoke() {}
    companion object {
        val instance = NoOpActionTwo()
    }
}
