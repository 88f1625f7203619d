/*
 * Second step of the refresh: syncs the selected images on the caller's dispatcher, then switches
 * to Main to run RefreshSelectedItemsResultWork with the same arguments.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshSelectedItemsResult(

    private val activity: MediaArchieveActivity,
    private val isSingleButton: Boolean,
    private val callbacksView2: () -> Unit,
    private val callbacksView1: () -> Unit
) {
    suspend fun run() {
        // Finishes before the Main switch, so the UI step always runs after it.
        MediaArchieveActivity.syncSelectedImages(activity)
        withContext(Dispatchers.Main) {
            RefreshSelectedItemsResultWork(
                activity,
                isSingleButton,
                callbacksView2,
                callbacksView1
            ).run()
        }
    }
}
