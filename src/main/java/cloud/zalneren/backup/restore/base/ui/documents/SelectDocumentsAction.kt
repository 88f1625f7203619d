/*
 * Callback that asks the host activity to refresh its selected items, passing an empty first
 * callback and a second one whose work runs inside a block given to c_2.p. That block calls
 * handleBack and then checks the shared path list in common_ads. When the list has entries, it may
 * start an interstitial load, logs an analytics event and opens BackupActivity. Otherwise it shows
 * a toast.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.content.Intent
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import androidx.sqlite.db.framework.c_2
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast
import androidx.core.os.bundleOf

internal class SelectDocumentsAction(private val host: MediaDocumentsActivity) : () -> Unit {
    override fun invoke() {
        val activity = host
        activity.refreshSelectedItems(
            false,
            {
            },
            {
                c_2.p(activity) {
                    activity.handleBack()
                    if (common_ads.allImagePathsList.isNotEmpty()) {
                        if (common_ads.isInterstitialBackupDocs) {
                            BackupUiHelper.loadAd(activity, activity.getString(R.string.docInterstitialId))
                        }
                        // The same name is sent both as the event name and as its "type"
                        // parameter.
                        var b = bundleOf("type" to "documents_backup_set_event")
                        activity.analytics.logEvent("documents_backup_set_event", b)
                        activity.startActivity(Intent(activity, BackupActivity::class.java))
                    } else {
                        activity.showToast("Please select images first!")
                    }
                }
            }
        )
    }
}
