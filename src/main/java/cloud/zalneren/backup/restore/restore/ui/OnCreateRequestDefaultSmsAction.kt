/*
 * A callable that asks the activity to request the default SMS app.
 */
package cloud.zalneren.backup.restore.restore.ui

private class OnCreateRequestDefaultSmsAction(
    private val activity: RestoreProcessActivity
) : () -> Unit {
    override fun invoke() {
        activity.requestDefaultSmsApp()
    }
}
