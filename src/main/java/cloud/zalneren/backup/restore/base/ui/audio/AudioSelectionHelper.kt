/*
 * Gives listeners the audio screen's shared adapter and starts a count refresh; both throw if the
 * activity's static fields are null.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

object AudioSelectionHelper {
    fun getAdapter(): FileListAdapter = AllAudioFilesActivity.audioAdapter!!

    fun manageCounts() {
        AllAudioFilesActivity.instance!!.lifecycleScope.launch { AllAudioFilesActivity.getCountsList() }
    }
}
