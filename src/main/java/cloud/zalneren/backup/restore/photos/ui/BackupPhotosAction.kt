/*
 * Runs a photo backup when invoked. If the shared list of selected image paths has any entries, it
 * may load an interstitial ad, logs an analytics event and opens the backup screen. If the list is
 * empty, it shows a toast and goes nowhere.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.content.Intent
import android.os.Bundle
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast

class BackupPhotosAction(private val activity: AllImageFilesDirectoriesActivity) : () -> Unit {
    override fun invoke() {

        if (common_ads.allImagePathsList.isNotEmpty()) {
            // The interstitial loads only when this shared flag is set; the backup screen opens
            // either way.
            if (common_ads.isInterstitialBackupPhotos) {
                BackupActivity.binding
                BackupUiHelper.loadAd(activity, activity.getString(R.string.photoInterstitialId))
            }
            val params = Bundle().apply {
                putString("type", "photo_backup_set_event")
            }
            activity.analytics.logEvent("photo_backup_set_event", params)
            val intent = Intent(activity, BackupActivity::class.java)
            activity.startActivity(intent)
        } else {
            activity.showToast("Please select images first!")
        }
    }
}
