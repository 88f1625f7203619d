/*
 * A function object that reapplies the activity's backup settings whenever it is invoked.
 */
package cloud.zalneren.backup.restore.photos.ui

internal class CancelConfirmationAction(private val activity: AutoSyncActivity) : () -> Unit {
    override fun invoke() {
        this.activity.applyBackupSettings()
    }
}
