/*
 * Runs when the user confirms a selection. With a non-null adLoader, it hands
 * ProcessStartFallbackAction to c_2.p. Otherwise it opens RestoreProcessActivity if
 * allImagePathsList holds paths.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.content.Intent
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.photos.ui.MediaImagesActivity
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast

class ProcessStartAction(private val activity: RestoreListActivity) : () -> Unit {
    override fun invoke() {
        com.bumptech.glide.d_2.i(activity)

        if (MediaImagesActivity.adLoader != null) {
            androidx.sqlite.db.framework.c_2.p(activity, ProcessStartFallbackAction(activity))
        } else if (common_ads.allImagePathsList.isNotEmpty()) {
            activity.startActivity(Intent(activity, RestoreProcessActivity::class.java))
        } else {
            // If no path was selected, the toast is shown and nothing is launched.
            activity.showToast(activity.getString(R.string.pleaseSelectAnyDirectory))
        }
    }
}
