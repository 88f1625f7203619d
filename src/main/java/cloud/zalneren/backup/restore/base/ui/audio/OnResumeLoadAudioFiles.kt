/*
 * Runs the activity's onResume1_1 step on the main dispatcher, whatever context the caller is in.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AllAudioFilesActivity.onResumeLoadAudioFiles() {
    withContext(Dispatchers.Main) {
        onResume1_1()
    }
}
