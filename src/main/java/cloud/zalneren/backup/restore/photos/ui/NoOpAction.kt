/*
 * Function object that does nothing, passed where a callback is required.
 */
package cloud.zalneren.backup.restore.photos.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
