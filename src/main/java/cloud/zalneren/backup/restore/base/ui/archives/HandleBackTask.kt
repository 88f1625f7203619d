/*
 * Runs handleBackResult on the IO dispatcher, so the image sync stays off the main thread.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun MediaArchieveActivity.handleBackTask() {
    withContext(Dispatchers.IO) {
        handleBackResult()
    }
}
