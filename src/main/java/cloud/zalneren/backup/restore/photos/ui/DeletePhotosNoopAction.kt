/*
 * A shared no-argument callback whose invocation does nothing at all.
 */
package cloud.zalneren.backup.restore.photos.ui

internal object DeletePhotosNoopAction : () -> Unit {
    override fun invoke() {}
}
