package cloud.zalneren.backup.restore.backup.ui

import kotlinx.coroutines.y_2

/**
 * Makes the same two calls as the cancel paths and BackPressedAction.
 */
class BackupFinishAction(private val activity: BackupActivity): () -> Unit {
    override fun invoke() {
        y_2.p(activity)
        y_2.x(activity)
    }
}
