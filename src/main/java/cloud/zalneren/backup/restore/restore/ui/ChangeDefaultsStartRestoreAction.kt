/*
 * A callable that forwards its invocation to the activity's startSmsRestore method.
 */
package cloud.zalneren.backup.restore.restore.ui

private class ChangeDefaultsStartRestoreAction(
    private val activity: RestoreProcessActivity
) : () -> Unit {
    override fun invoke() {
        activity.startSmsRestore()
    }
}
