/*
 * Starts the audio backup only when common_ads.allImagePathsList has entries. In that case it may
 * load the audio interstitial, logs an analytics event and opens BackupActivity. An empty list
 * shows a toast instead.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.content.Intent
import android.os.Bundle
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast
import androidx.core.os.bundleOf

internal fun AllAudioFilesActivity.onCreate8_1_1_1() {
    if (common_ads.allImagePathsList.isNotEmpty()) {
        // Only the interstitial depends on this flag; the event and the navigation to
        // BackupActivity happen either way.
        if (common_ads.isInterstitialBackupAudio) {

            BackupUiHelper.loadAd(this, getString(R.string.audioInterstitialId))
        }

        val bundle1: Bundle = bundleOf("type" to "audio_backup_set_event")
        analytics.logEvent("audio_backup_set_event", bundle1)

        this.startActivity(Intent(this, BackupActivity::class.java))
    } else {
        showToast(this, "Please select images first!")
    }
}
