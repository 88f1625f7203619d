/*
 * Callable with the same steps as BackPressedAction: ScreenExit.hideLoading, then
 * ScreenExit.close, on the activity.
 */
package cloud.zalneren.backup.restore.backup.ui

import cloud.zalneren.backup.restore.utils.ScreenExit

class BackupFinishAction(private val activity: BackupActivity): () -> Unit {
    override fun invoke() {
        ScreenExit.hideLoading(activity)
        ScreenExit.close(activity)
    }
}
