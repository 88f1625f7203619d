/*
 * A zero-argument callable whose invocation deliberately has no effect at all.
 */
package cloud.zalneren.backup.restore.restore.ui

private object ChangeDefaultsNoopAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
