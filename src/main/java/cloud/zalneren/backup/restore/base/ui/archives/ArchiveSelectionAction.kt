/*
 * Runs the archive screen's selection action. It refreshes the selected items in a coroutine on
 * the activity's lifecycle scope, and the refresh's callback hands a navigation step to c_2.p.
 * That step calls handleBack. If common_ads holds any image paths, it may load an interstitial,
 * logs an analytics event and opens BackupActivity; otherwise it shows a toast. The required order
 * is refresh, then callback, then navigation.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.content.Intent
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.framework.c_2
import kotlinx.coroutines.launch
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast
import androidx.core.os.bundleOf

internal class ArchiveSelectionAction(private val activity: MediaArchieveActivity) : () -> Unit {
    override fun invoke() {
        // Built here but never invoked directly; it is only passed to c_2.p from onItemsRefreshed.
        val action2 = object : () -> Unit {
            override fun invoke() {
                activity.handleBack()
                // The shared path list picks the branch: when it is empty the user gets the toast
                // and BackupActivity is never started.
                if (common_ads.allImagePathsList.isNotEmpty()) {
                    if (common_ads.isInterstitialBackupArch) {
                        val string = activity.getString(R.string.archInterstitialId)
                        BackupUiHelper.loadAd(activity, string)
                    }
                    val bundle = bundleOf("type" to "archives_backup_set_event")
                    activity.firebaseAnalytics.logEvent("archives_backup_set_event", bundle)
                    val activityBackupIntent = Intent(
                        activity,
                        BackupActivity::class.java
                    )
                    activity.startActivity(activityBackupIntent)
                } else {
                    showToast(activity, "Please select images first!")
                }
            }
        }

        val onItemsRefreshed = object : () -> Unit {
            override fun invoke() {
                c_2.p(activity, action2)
            }
        }

        // lifecycleScope ties the refresh to the activity, so it is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch {
            RefreshSelectedItemsCoroutine(activity, false, NoOpAction2, onItemsRefreshed).run()
        }
    }
}
