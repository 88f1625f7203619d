/*
 * Runs refreshSelectedItemsResult on the IO dispatcher, suspending the caller until it completes,
 * and passes both callbacks straight through.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MediaAudioActivity.refreshSelectedItemsBlock(
    isSingleButton: Boolean,
    callbacksView2: () -> Unit,
    callbacksView1: () -> Unit
) = withContext(Dispatchers.IO) {
    refreshSelectedItemsResult(isSingleButton, callbacksView2, callbacksView1)
}
