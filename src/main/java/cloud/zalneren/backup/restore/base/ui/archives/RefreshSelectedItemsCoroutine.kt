/*
 * Moves the selected-items refresh onto the IO dispatcher: run suspends while
 * RefreshSelectedItemsResult works there, and returns only once that work, including its
 * Main-thread step, has completed.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshSelectedItemsCoroutine(
    private val activity: MediaArchieveActivity,
    private val isSingleButton: Boolean,
    private val callbacksView2: () -> Unit,
    private val callbacksView1: () -> Unit
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            RefreshSelectedItemsResult(
                activity,
                isSingleButton,
                callbacksView2,
                callbacksView1
            ).run()
        }
    }

}
