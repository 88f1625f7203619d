/*
 * No-argument callback bound to a RestoreActivity that either moves on to RestoreProcessActivity
 * or shows a toast asking the user to select a directory.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.content.Intent
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast

internal class SelectedDirectoryStart(private val activity: RestoreActivity) : () -> Unit {
    override fun invoke() {
        // An empty path list from common_ads skips the launch and shows the
        // pleaseSelectAnyDirectory toast instead.
        if (!common_ads.getAllImagePathsList().isEmpty()) {
            activity.startActivity(Intent(activity, RestoreProcessActivity::class.java))
        } else {
            activity.showToast(activity.getString(R.string.pleaseSelectAnyDirectory))
        }
    }
}
