/*
 * A zero-argument callable that does nothing when it is invoked.
 */
package cloud.zalneren.backup.restore.restore.ui

private object OnCreateLaterAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
