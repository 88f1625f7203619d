/*
 * A function object that opens the schedule summary dialog and prints any exception instead of
 * rethrowing it.
 */
package cloud.zalneren.backup.restore.photos.ui

internal class UpdateConfirmationAction(private val activity: AutoSyncActivity) : () -> Unit {
    override fun invoke() {
        try {
            this.activity.showScheduleDialog()
        } catch (exception: Exception) {
            println(exception.toString())
        }
    }
}
