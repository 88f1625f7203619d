package cloud.zalneren.backup.restore.backup.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.BackupBackgroundService
import cloud.zalneren.backup.restore.backup.ui.BackupActivity.Companion.adLoader
import cloud.zalneren.backup.restore.backup.ui.BackupActivity.Companion.analytics
import cloud.zalneren.backup.restore.backup.ui.BackupActivity.Companion.binding
import cloud.zalneren.backup.restore.backup.ui.BackupActivity.Companion.context
import cloud.zalneren.backup.restore.backup.ui.BackupActivity.Companion.updateBackupStatus
import cloud.zalneren.backup.restore.utils.Common.apkFileLists
import cloud.zalneren.backup.restore.utils.Common.appsLists
import cloud.zalneren.backup.restore.utils.Common.archiveFileLists
import cloud.zalneren.backup.restore.utils.Common.audFileLists
import cloud.zalneren.backup.restore.utils.Common.contactsListJson
import cloud.zalneren.backup.restore.utils.Common.currentRequestType
import cloud.zalneren.backup.restore.utils.Common.docFileLists
import cloud.zalneren.backup.restore.utils.Common.selectedCategoryList
import cloud.zalneren.backup.restore.utils.Common.totalCallogs
import cloud.zalneren.backup.restore.utils.Common.totalEvents
import cloud.zalneren.backup.restore.utils.Common.totalNumOfCallogs
import cloud.zalneren.backup.restore.utils.Common.totalNumOfContacts
import cloud.zalneren.backup.restore.utils.Common.totalNumOfInstalledApps
import cloud.zalneren.backup.restore.utils.Common.totalSms
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast
import cloud.zalneren.backup.restore.utils.extentions.showToastRes
import com.bumptech.glide.c_2
import kotlinx.coroutines.y_2

/**
 * Start-button handler. If an interstitial is loaded, the ad is shown and the backup is left to
 * BackupAdDismissedAction. Otherwise it dispatches on currentRequestType.
 */
class BackupStartAction(private val activity: BackupActivity) : () -> Unit{
    override fun invoke() {
        // When an ad is shown, this call starts no backup and changes no button state. That
        // happens only after the ad is dismissed.
        if (adLoader != null) {
            adLoader?.setCallback(InterstitialAdCallback(BackupAdDismissedAction(activity), 0))
            adLoader?.show(activity)
        } else {
            // A files request is rewritten to photos, so the chain below handles it like photos.
            if (currentRequestType == activity.getString(c_2.e0(RequestType.FILES))) {
                currentRequestType = activity.getString(c_2.e0(RequestType.PHOTOS))
            }
            if (context.getString(R.string.contacts) == currentRequestType) {
                // Contacts need non-empty JSON and a count other than "0". The count is stored as
                // text, so this is a string comparison.
                if (!contactsListJson.isNullOrEmpty() && totalNumOfContacts != "0") {
                    // Here updateBackupStatus runs before the start/cancel check, so it also runs
                    // on cancel. The other single-type branches call it only when starting.
                    updateBackupStatus(currentRequestType)
                    // The button label is the only running/idle state. If it equals the start
                    // string, a backup begins. Any other label is taken as a cancel. The label
                    // must only ever be set from these two resources.
                    if (binding.startButton.text.toString() == activity.getString(R.string.start)) {
                        binding.startButton.text = activity.getString(R.string.cancel)
                        binding.progressBar.progress = 0
                        val bundle = Bundle()
                        bundle.putString("type", "")
                        analytics.logEvent("backup_contacts_start_event", bundle)
                        val backgroundServiceIntent =
                            Intent(activity, BackupBackgroundService::class.java)
                        // The service gets only an action string: "turnOn" to start here,
                        // "turnOff" on cancel.
                        backgroundServiceIntent.action = "turnOn"
                        // A foreground start obliges the service to call startForeground soon
                        // after it starts. Android stops it otherwise.
                        activity.startForegroundService(backgroundServiceIntent)
                    } else {
                        showToastRes(activity,R.string.backupHasBeenCanceled)
                        binding.startButton.text = activity.getString(R.string.start)
                        val backgroundServiceIntent =
                            Intent(context, BackupBackgroundService::class.java)
                        backgroundServiceIntent.action = "turnOff"
                        // The stop request uses a plain startService, which carries no
                        // startForeground obligation.
                        context.startService(backgroundServiceIntent)
                        y_2.p(activity)
                        y_2.x(activity)
                    }
                } else {
                    showToast(activity, activity.getString(R.string.noContactsToBackup))
                }
            } else if (context.getString(R.string.calendar) == currentRequestType) {
                // A null or empty events value is reported as nothing to back up.
                if (!totalEvents.isNullOrEmpty()) {
                    if (binding.startButton.text.toString() == activity.getString(R.string.start)) {
                        updateBackupStatus(currentRequestType)
                        binding.startButton.text = activity.getString(R.string.cancel)
                        binding.progressBar.progress = 0
                        val bundle = Bundle()
                        bundle.putString("type", "")
                        analytics.logEvent("backup_calendar_start_event", bundle)
                        val backgroundServiceIntent =
                            Intent(activity, BackupBackgroundService::class.java)
                        backgroundServiceIntent.action = "turnOn"
                        activity.startForegroundService(backgroundServiceIntent)
                    } else {
                        showToastRes(activity,R.string.backupHasBeenCanceled)
                        binding.startButton.text = activity.getString(R.string.start)
                        val backgroundServiceIntent =
                            Intent(context, BackupBackgroundService::class.java)
                        backgroundServiceIntent.action = "turnOff"
                        context.startService(backgroundServiceIntent)
                        y_2.p(activity)
                        y_2.x(activity)
                    }
                } else {
                    showToast(activity, activity.getString(R.string.noEventsToBackup))
                }
            } else if (context.getString(R.string.callLogs) == currentRequestType) {
                // A null or empty call-log value is reported as nothing to back up.
                if (!totalCallogs.isNullOrEmpty()) {
                    if (binding.startButton.text.toString() == activity.getString(R.string.start)) {
                        updateBackupStatus(currentRequestType)
                        binding.startButton.text = activity.getString(R.string.cancel)
                        binding.progressBar.progress = 0
                        val bundle = Bundle()
                        bundle.putString("type", "")
                        analytics.logEvent("backup_callogs_start_event", bundle)
                        val backgroundServiceIntent =
                            Intent(activity, BackupBackgroundService::class.java)
                        backgroundServiceIntent.action = "turnOn"
                        activity.startForegroundService(backgroundServiceIntent)
                    } else {
                        showToastRes(activity,R.string.backupHasBeenCanceled)
                        binding.startButton.text = activity.getString(R.string.start)
                        val backgroundServiceIntent =
                            Intent(context, BackupBackgroundService::class.java)
                        backgroundServiceIntent.action = "turnOff"
                        context.startService(backgroundServiceIntent)
                        y_2.p(activity)
                        y_2.x(activity)
                    }
                } else {
                    showToast(activity, activity.getString(R.string.noCallogsToBackup))
                }
            } else if (context.getString(R.string.sms) == currentRequestType) {
                // A null or empty SMS value is reported as nothing to back up.
                if (!totalSms.isNullOrEmpty()) {
                    if (binding.startButton.text.toString() == activity.getString(R.string.start)) {
                        updateBackupStatus(currentRequestType)
                        binding.startButton.text = activity.getString(R.string.cancel)
                        binding.progressBar.progress = 0
                        val bundle = Bundle()
                        bundle.putString("type", "")
                        analytics.logEvent("backup_sms_start_event", bundle)
                        val backgroundServiceIntent =
                            Intent(activity, BackupBackgroundService::class.java)
                        backgroundServiceIntent.action = "turnOn"
                        activity.startForegroundService(backgroundServiceIntent)
                    } else {
                        showToastRes(activity,R.string.backupHasBeenCanceled)
                        binding.startButton.text = activity.getString(R.string.start)
                        val backgroundServiceIntent =
                            Intent(context, BackupBackgroundService::class.java)
                        backgroundServiceIntent.action = "turnOff"
                        context.startService(backgroundServiceIntent)
                        y_2.p(activity)
                        y_2.x(activity)
                    }
                } else {
                    showToast(activity, activity.getString(R.string.noSmsToBackup))
                }
            } else if (context.getString(R.string.apps) == currentRequestType) {
                // The !! throws if totalNumOfInstalledApps is null. The other branches treat null
                // as empty.
                if (totalNumOfInstalledApps!!.isNotEmpty()) {
                    if (binding.startButton.text.toString() == activity.getString(R.string.start)) {
                        updateBackupStatus(currentRequestType)
                        binding.startButton.text = activity.getString(R.string.cancel)
                        binding.progressBar.progress = 0
                        val bundle = Bundle()
                        bundle.putString("type", "")
                        analytics.logEvent("backup_apps_start_event", bundle)
                        val backgroundServiceIntent =
                            Intent(activity, BackupBackgroundService::class.java)
                        backgroundServiceIntent.action = "turnOn"
                        activity.startForegroundService(backgroundServiceIntent)
                    } else {
                        showToastRes(activity,R.string.backupHasBeenCanceled)
                        binding.startButton.text = activity.getString(R.string.start)
                        val backgroundServiceIntent =
                            Intent(context, BackupBackgroundService::class.java)
                        backgroundServiceIntent.action = "turnOff"
                        context.startService(backgroundServiceIntent)
                        y_2.p(activity)
                        y_2.x(activity)
                    }
                } else {
                    showToast(activity, activity.getString(R.string.noAppsToBackup))
                }
            } else if (context.getString(R.string.all) == currentRequestType) {
                // issue becomes true once any visible category has data. So true means there is
                // something to back up.
                var issue = false
                // A category counts only when its row is visible and it has data.
                // updateBackupStatus runs again for each category that counts, always with the
                // same request type.
                if (binding.contacts.visibility == View.VISIBLE && totalNumOfContacts != "0") {
                    updateBackupStatus(currentRequestType)
                    issue = true
                }
                if (binding.callogs.visibility == View.VISIBLE && totalNumOfCallogs != "0") {
                    updateBackupStatus(currentRequestType)
                    issue = true
                }
                if (binding.callogs.visibility == View.VISIBLE && totalNumOfCallogs != "0") {
                    updateBackupStatus(currentRequestType)
                    issue = true
                }
                if (binding.sms.visibility == View.VISIBLE && !totalSms.isNullOrEmpty()) {
                    updateBackupStatus(currentRequestType)
                    issue = true
                }
                if (binding.calendar.visibility == View.VISIBLE && !totalEvents.isNullOrEmpty()) {
                    updateBackupStatus(currentRequestType)
                    issue = true
                }
                if (binding.apps.visibility == View.VISIBLE && !appsLists.isNullOrEmpty()) {
                    updateBackupStatus(currentRequestType)
                    issue = true
                }
                if (binding.documents.visibility == View.VISIBLE && !docFileLists.isNullOrEmpty()) {
                    updateBackupStatus(currentRequestType)
                    issue = true
                }
                if (binding.apk.visibility == View.VISIBLE && !apkFileLists.isNullOrEmpty()) {
                    updateBackupStatus(currentRequestType)
                    issue = true
                }
                if (binding.audio.visibility == View.VISIBLE && !audFileLists.isNullOrEmpty()) {
                    updateBackupStatus(currentRequestType)
                    issue = true
                }
                if (binding.archive.visibility == View.VISIBLE && !archiveFileLists.isNullOrEmpty()) {
                    updateBackupStatus(currentRequestType)
                    issue = true
                }
                // No visible category has data. With several selections there is one generic
                // message. With exactly one, the visible row's own message is shown. With none
                // selected, nothing is shown.
                if (!issue) {
                    // all blocks are empty probably.. show some msg
                    if (selectedCategoryList.size > 1) {
                        showToast(activity, activity.getString(R.string.allSelectionsAreEmpty))
                    } else if (selectedCategoryList.size == 1) {
                        if (binding.contacts.visibility == View.VISIBLE) {
                            showToast(activity, activity.getString(R.string.noContactsToBackup))
                        }
                        if (binding.callogs.visibility == View.VISIBLE) {
                            showToast(activity, activity.getString(R.string.noCallogsToBackup))
                        }
                        if (binding.callogs.visibility == View.VISIBLE) {
                            showToast(activity, activity.getString(R.string.noCallogsToBackup))
                        }
                        if (binding.sms.visibility == View.VISIBLE) {
                            showToast(activity, activity.getString(R.string.noSmsToBackup))
                        }
                        if (binding.calendar.visibility == View.VISIBLE) {
                            showToast(activity, activity.getString(R.string.noEventsToBackup))
                        }
                        if (binding.apps.visibility == View.VISIBLE) {
                            showToast(activity, activity.getString(R.string.noAppsToBackup))
                        }
                        if (binding.documents.visibility == View.VISIBLE) {
                            showToast(activity, activity.getString(R.string.noDocToBackup))
                        }
                        if (binding.apk.visibility == View.VISIBLE) {
                            showToast(activity, activity.getString(R.string.noApkToBackup))
                        }
                        if (binding.audio.visibility == View.VISIBLE) {
                            showToast(activity, activity.getString(R.string.noAudioToBackup))
                        }
                        if (binding.archive.visibility == View.VISIBLE) {
                            showToast(activity, activity.getString(R.string.noArchToBackup))
                        }
                    }
                } else {
                    // updateBackupStatus is not called here. It already ran above for each
                    // category that had data.
                    if (binding.startButton.text.toString() == activity.getString(R.string.start)) {
                        binding.progressBar.progress = 0
                        binding.startButton.text = activity.getString(R.string.cancel)
                        val bundle = Bundle()
                        bundle.putString("type", "")
                        analytics.logEvent("backup_all_start_event", bundle)
                        val backgroundServiceIntent =
                            Intent(activity, BackupBackgroundService::class.java)
                        backgroundServiceIntent.action = "turnOn"
                        activity.startForegroundService(backgroundServiceIntent)
                    } else {
                        // Cancelling the combined backup follows the same steps as the single-type
                        // branches.
                        showToastRes(activity,R.string.backupHasBeenCanceled)
                        binding.startButton.text = activity.getString(R.string.start)
                        val backgroundServiceIntent =
                            Intent(context, BackupBackgroundService::class.java)
                        backgroundServiceIntent.action = "turnOff"
                        context.startService(backgroundServiceIntent)
                        y_2.p(activity)
                        y_2.x(activity)
                    }
                }
            } else {
                // Any other request type, including files rewritten to photos, logs a media event
                // and passes the shared image path list to openImagePaths. No service is started
                // here, and the button label is not changed.
                val bundle = Bundle().apply {
                    putString("type", "")
                }
                analytics.logEvent("backup_media_files_start_event", bundle)
                activity.openImagePaths(
                    common_ads.allImagePathsList
                )
            }
        }

    }
}
