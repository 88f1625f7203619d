/*
 * On confirm, it passes ProcessStartAction for this activity to runDelayed with a 2000 delay.
 */
package cloud.zalneren.backup.restore.restore.ui

import cloud.zalneren.backup.restore.utils.extentions.runDelayed

class SelectionConfirmAction(private val activity: RestoreListActivity) : () -> Unit {
    override fun invoke() {
        activity.runDelayed(2000, ProcessStartAction(activity))
    }
}
