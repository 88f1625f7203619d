/*
 * Singleton do-nothing action; instance simply returns this same object.
 */
package cloud.zalneren.backup.restore.photos.ui

object NoOpActionTwo : () -> Unit {
    override fun invoke() {}
    val instance get() = this
}
