/*
 * Refreshes selected items in lifecycleScope, passing false, the empty onCreate8_1_2 lambda and a
 * callback into onCreate8_1_1.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal fun AllAudioFilesActivity.onCreate8_1() {
    val afterRefresh = { onCreate8_1_1() }
    val noOp = onCreate8_1_2
    lifecycleScope.launch {
        refreshSelectedItems(
            false, noOp, afterRefresh
        )
    }
}
