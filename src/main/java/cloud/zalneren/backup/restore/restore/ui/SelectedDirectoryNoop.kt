/*
 * Stateless no-argument callback whose invocation returns at once with no effect.
 */
package cloud.zalneren.backup.restore.restore.ui

internal object SelectedDirectoryNoop : () -> Unit {
    override fun invoke() {
        return
    }
}
