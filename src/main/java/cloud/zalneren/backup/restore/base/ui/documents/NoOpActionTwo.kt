/*
 * Zero-argument callback with an empty invoke, so calling it has no effect.
 */
package cloud.zalneren.backup.restore.base.ui.documents

internal class NoOpActionTwo : () -> Unit {
    override fun invoke() {
    }
}
