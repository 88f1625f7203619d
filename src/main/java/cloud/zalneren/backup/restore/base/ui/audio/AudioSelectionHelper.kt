package cloud.zalneren.backup.restore.base.ui.audio

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

object AudioSelectionHelper {
    /**
     * Reads the adapter held by AllAudioFilesActivity at each call.
     */
    fun getAdapter(): FileListAdapter = AllAudioFilesActivity.adapter

    fun manageCounts() {
        // getCountsList runs in the activity's lifecycle scope.
        AllAudioFilesActivity.activity.lifecycleScope.launch { AllAudioFilesActivity.getCountsList() }
    }
}
