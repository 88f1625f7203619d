/*
 * Click action for starting an APK backup. It launches refreshSelectedItems in the activity's
 * lifecycle scope and passes it a no-op callback plus a continuation. That continuation hands a
 * block to c_2.p. The block calls handleBack, then checks the shared common_ads path list. If the
 * list is non-empty, it may load an interstitial, logs an analytics event and opens
 * BackupActivity. Otherwise it shows a toast.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import android.content.Intent
import androidx.sqlite.db.framework.c_2
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast
import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf
import kotlinx.coroutines.launch

class MediaApksOnCreate5Action (private val activity: MediaApksActivity) : Function0<Unit> {
    override fun invoke() : Unit {
        val proceedToBackup : Function0<Unit> = {
            c_2.p(activity) {
                activity.handleBack()
                // The list is read when the block runs, not when the action is created.
                if (common_ads.getAllImagePathsList().isNotEmpty()) {
                    // The interstitial loads only when this flag is on; the event and navigation
                    // below happen either way.
                    if (common_ads.isInterstitialBackupApks()) {
                        val interstitialId = activity.getString(R.string.apkInterstitialId)
                        BackupUiHelper.loadAd(activity, interstitialId)
                    }
                    // The same string is used as the bundle's type value and as the logged event
                    // name.
                    val bundle = bundleOf("type" to "apk_backup_set_event")
                    val analytics = activity.analytics
                    analytics.logEvent("apk_backup_set_event", bundle)
                    val intent = Intent(activity, BackupActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    showToast(activity, "Please select images first!")
                }
            }
        }
        val emptyCallback = MediaApksOnCreate5Empty
        // Because it runs in lifecycleScope, the coroutine is cancelled when the activity's
        // lifecycle is destroyed.
        activity.lifecycleScope.launch { refreshSelectedItems(activity, false, emptyCallback, proceedToBackup) }
    }
}
