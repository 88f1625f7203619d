/*
 * When invoked, calls d_2.i and then starts a photo backup if image paths exist. In that case it
 * may load the photo interstitial, logs an analytics event and opens BackupActivity.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.content.Intent
import androidx.core.os.bundleOf
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast
import com.bumptech.glide.d_2

internal class PhotoBackupStartAction(
    private val activity: MediaImagesActivity
) : () -> Unit {
    override fun invoke() {
        d_2.i(activity)
        // With an empty path list nothing is launched and the user only sees a toast.
        if (common_ads.allImagePathsList.isNotEmpty()) {

            if (common_ads.isInterstitialBackupPhotos) {
                BackupUiHelper.loadAd(activity, activity.getString(R.string.photoInterstitialId))
            }
            // The event name is also used as the bundle's "type" value.
            val bundle = bundleOf("type" to "photo_backup_set_event")
            activity.analytics.logEvent("photo_backup_set_event", bundle)
            activity.startActivity(Intent(activity, BackupActivity::class.java))
        } else {
            activity.showToast("Please select images first!")

        }
    }
}
