/*
 * Another zero-argument callable whose invoke body performs no work whatsoever.
 */
package cloud.zalneren.backup.restore.restore.ui

private object OnCreateSkipAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
