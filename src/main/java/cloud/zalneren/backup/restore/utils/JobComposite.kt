package cloud.zalneren.backup.restore.utils

import kotlinx.coroutines.Job

/**
 * The coroutine jobs a screen started; clearing cancels them.
 */
class JobComposite : ArrayList<Job>() {
    override fun clear() {
        forEach { it.cancel() }
        super.clear()
    }
}
