/*
 * A callable that again calls the activity's requestDefaultSmsApp when invoked.
 */
package cloud.zalneren.backup.restore.restore.ui

private class OnCreateRetryDefaultSmsAction(
    private val activity: RestoreProcessActivity
) : () -> Unit {
    override fun invoke() {
        activity.requestDefaultSmsApp()
    }
}
