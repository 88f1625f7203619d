/*
 * Applies the same path-list check as ProcessStartAction, without the adLoader branch.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.content.Intent
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast

class ProcessStartFallbackAction(private val activity: RestoreListActivity) : () -> Unit {
    override fun invoke() {
        // With one or more paths it opens RestoreProcessActivity, otherwise it shows the
        // pleaseSelectAnyDirectory toast.
        if (common_ads.allImagePathsList.isNotEmpty()) {
            activity.startActivity(Intent(activity, RestoreProcessActivity::class.java))
        } else {
            activity.showToast(activity.getString(R.string.pleaseSelectAnyDirectory))
        }
    }
}
