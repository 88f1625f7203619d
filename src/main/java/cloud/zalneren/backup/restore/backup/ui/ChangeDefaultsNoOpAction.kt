/*
 * A () -> Unit callback whose invocation does nothing at all.
 */
package cloud.zalneren.backup.restore.backup.ui

internal object ChangeDefaultsNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
