package cloud.zalneren.backup.restore.backup.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.BackupBackgroundService
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast
import cloud.zalneren.backup.restore.utils.extentions.showToastRes
import com.bumptech.glide.c_2
import cloud.zalneren.backup.restore.utils.ScreenExit

/**
 * Runs when the start button is pressed. The same button starts and cancels a backup, depending on
 * its current label. Every category is checked first, so an empty selection shows a message and
 * returns before the service is touched. If an interstitial is loaded, the ad is shown and the
 * backup is left to BackupAdDismissedAction.
 */
class BackupStartAction(private val activity: BackupActivity) : () -> Unit {
    override fun invoke() {
        // The check reads a shared static on BackupActivity; the dismissal action clears it before
        // calling back in, which lets the second pass skip this block and reach the backup logic.
        if (BackupActivity.adLoader != null) {
            BackupActivity.adLoader?.setFullScreenContentCallback(InterstitialAdCallback(BackupAdDismissedAction(activity), 0))
            BackupActivity.adLoader?.show(activity)
            return
        }
        // Only the "all" branch sets or reads this flag; it becomes true as soon as one visible
        // category row has data to back up.
        var hasValidHeader = false
        // A file request is backed up as a photo request
        if (Common.currentRequestType == activity.getString(c_2.e0(RequestType.FILES))) {
            // The global itself is overwritten, so any code that reads Common.currentRequestType
            // afterwards also sees the photo type.
            Common.currentRequestType = activity.getString(c_2.e0(RequestType.PHOTOS))


        }

        // Captured after the remap, so this when and the event-name when further down both match
        // against the possibly rewritten type. Matching compares the localized text from
        // getString, so the stored type must hold the same resource string.
        val currentRequestType = Common.currentRequestType
        when (currentRequestType) {
            activity.getString(R.string.contacts) -> {
                // Contacts count as empty if the JSON list is null or empty, or if the count
                // string is exactly "0".
                if (Common.contactsListJson.isNullOrEmpty() || Common.totalNumOfContacts == "0") {

                    activity.showToast(activity.getString(R.string.noContactsToBackup))

                    return
                }

                // Contacts update the status before both starting and cancelling
                BackupActivity.updateBackupStatus(Common.currentRequestType)


            }


            activity.getString(R.string.calendar) -> {
                // Calendar, call logs, sms and apps only check for data here; their status update
                // waits for the start branch below, so cancelling one of them never calls
                // updateBackupStatus, unlike contacts.
                if (Common.totalEvents.isEmpty()) {

                    activity.showToast(activity.getString(R.string.noEventsToBackup))
                    return
                }


            }

            activity.getString(R.string.callLogs) -> {
                if (Common.totalCallogs.isEmpty()) {

                    activity.showToast(activity.getString(R.string.noCallogsToBackup))
                    return
                }


            }

            activity.getString(R.string.sms) -> {
                if (Common.totalSms.isEmpty()) {

                    activity.showToast(activity.getString(R.string.noSmsToBackup))
                    return
                }


            }

            activity.getString(R.string.apps) -> {

                // Apps are judged by totalNumOfInstalledApps here, while the "all" branch looks at
                // appsLists instead.
                if (Common.totalNumOfInstalledApps!!.isEmpty()) {
                    activity.showToast(activity.getString(R.string.noAppsToBackup))
                    return
                }


            }

            activity.getString(R.string.all) -> {

                // Each visible row with data calls updateBackupStatus with the same "all" type.
                // With contacts, sms and calendar all shown and filled, the status is updated
                // three times in one press. Contacts and call logs are tested through their count
                // strings, the other categories through list emptiness.
                if (BackupActivity.binding.contacts.visibility == View.VISIBLE && Common.totalNumOfContacts != "0") {
                    BackupActivity.updateBackupStatus(Common.currentRequestType)
                    hasValidHeader = true
                }


                if (BackupActivity.binding.callogs.visibility == View.VISIBLE && Common.totalNumOfCallogs != "0") {
                    BackupActivity.updateBackupStatus(Common.currentRequestType)
                    hasValidHeader = true
                }



                if (BackupActivity.binding.sms.visibility == View.VISIBLE && Common.totalSms.isNotEmpty()) {
                    BackupActivity.updateBackupStatus(Common.currentRequestType)
                    hasValidHeader = true

                }



                if (BackupActivity.binding.calendar.visibility == View.VISIBLE && Common.totalEvents.isNotEmpty()) {
                    BackupActivity.updateBackupStatus(Common.currentRequestType)
                    hasValidHeader = true
                }

                if (BackupActivity.binding.apps.visibility == View.VISIBLE && Common.appsLists.isNotEmpty()) {
                    BackupActivity.updateBackupStatus(Common.currentRequestType)
                    hasValidHeader = true

                }


                // Documents, apk, audio and archive appear only in this branch; a request type
                // naming one of them alone matches no case above and falls to the media branch.
                if (BackupActivity.binding.documents.visibility == View.VISIBLE && Common.docFileLists.isNotEmpty()) {
                    BackupActivity.updateBackupStatus(Common.currentRequestType)
                    hasValidHeader = true
                }


                if (BackupActivity.binding.apk.visibility == View.VISIBLE && Common.apkFileLists.isNotEmpty()) {
                    BackupActivity.updateBackupStatus(Common.currentRequestType)
                    hasValidHeader = true

                }




                if (BackupActivity.binding.audio.visibility == View.VISIBLE && Common.audFileLists.isNotEmpty()) {
                    BackupActivity.updateBackupStatus(Common.currentRequestType)
                    hasValidHeader = true

                }

                if (BackupActivity.binding.archive.visibility == View.VISIBLE && Common.archiveFileLists.isNotEmpty()) {
                    BackupActivity.updateBackupStatus(Common.currentRequestType)
                    hasValidHeader = true

                }



                // The message depends on the selection size. With two or more selections one
                // combined toast shows. With exactly one, the visible row decides the toast. With
                // none, no toast shows.
                if (!hasValidHeader) {
                    if (Common.selectedCategoryList.size > 1) {
                        activity.showToast(activity.getString(R.string.allSelectionsAreEmpty))


                    } else if (Common.selectedCategoryList.size == 1) {


                        // Every visible row is tested in turn, so if more than one row is visible,
                        // each one shows its own toast, one after another.
                        if (BackupActivity.binding.contacts.visibility == View.VISIBLE) {

                            activity.showToast(activity.getString(R.string.noContactsToBackup))
                        }


                        if (BackupActivity.binding.callogs.visibility == View.VISIBLE) {
                            activity.showToast(activity.getString(R.string.noCallogsToBackup))

                        }



                        if (BackupActivity.binding.sms.visibility == View.VISIBLE) {
                            activity.showToast(activity.getString(R.string.noSmsToBackup))

                        }



                        if (BackupActivity.binding.calendar.visibility == View.VISIBLE) {
                            activity.showToast(activity.getString(R.string.noEventsToBackup))

                        }

                        if (BackupActivity.binding.apps.visibility == View.VISIBLE) {
                            activity.showToast(activity.getString(R.string.noAppsToBackup))

                        }


                        if (BackupActivity.binding.documents.visibility == View.VISIBLE) {
                            activity.showToast(activity.getString(R.string.noDocToBackup))

                        }



                        if (BackupActivity.binding.apk.visibility == View.VISIBLE) {

                            activity.showToast(activity.getString(R.string.noApkToBackup))
                        }




                        if (BackupActivity.binding.audio.visibility == View.VISIBLE) {
                            activity.showToast(activity.getString(R.string.noAudioToBackup))

                        }

                        if (BackupActivity.binding.archive.visibility == View.VISIBLE) {
                            activity.showToast(activity.getString(R.string.noArchToBackup))

                        }


                    }
                    // Returns in every empty case, so neither the service nor the button label is
                    // touched.
                    return

                }
            }

            else -> {
                // Every other type, including files remapped to photos, goes to the media backup
                // with the shared image path list and returns, so the start/cancel toggle below
                // never runs for it.
                val params = Bundle()
                params.putString("type", "")
                BackupActivity.analytics.logEvent("backup_media_files_start_event", params)
                BackupActivity.startMediaBackup(
                    activity,
                    common_ads.allImagePathsList
                )
                return
            }

        }





        // Only contacts, calendar, call logs, sms, apps and all with data reach here. The button
        // label is the only record of whether a backup is running: the start text means start, and
        // any other text means cancel.
        if (BackupActivity.binding.startButton.text.toString() == activity.getString(R.string.start)) {
            // Yields the analytics event name. Calendar, call logs, sms and apps also update the
            // backup status here because their checks above did not, while contacts and all
            // already did.
            val stringClassify = when (currentRequestType) {

                activity.getString(R.string.contacts) -> {
                    "backup_contacts_start_event"
                }

                activity.getString(R.string.calendar) -> {
                    BackupActivity.updateBackupStatus(Common.currentRequestType)
                    "backup_calendar_start_event"
                }

                activity.getString(R.string.callLogs) -> {
                    BackupActivity.updateBackupStatus(Common.currentRequestType)
                    "backup_callogs_start_event"
                }

                activity.getString(R.string.sms) -> {
                    BackupActivity.updateBackupStatus(Common.currentRequestType)
                    "backup_sms_start_event"
                }

                activity.getString(R.string.apps) -> {
                    BackupActivity.updateBackupStatus(Common.currentRequestType)
                    "backup_apps_start_event"
                }

                else -> {
                    "backup_all_start_event"
                }


            }

            // Flipping the label to cancel routes the next press to the cancel branch; the
            // progress bar is reset to 0 for the new run.
            BackupActivity.binding.startButton.text = activity.getString(R.string.cancel)
            BackupActivity.binding.progressBar.progress = 0
            val bundle = Bundle()
            bundle.putString("type", "")
            BackupActivity.analytics.logEvent(stringClassify, bundle)
            val serviceIntent =
                Intent(activity, BackupBackgroundService::class.java).apply {
                    // The service tells start and stop apart by this action string, "turnOn" here
                    // and "turnOff" in the cancel branch.
                    action = "turnOn"
                }
            // startForegroundService obliges the service to call startForeground shortly after it
            // starts; the system enforces that time limit.
            activity.startForegroundService(serviceIntent)


        } else {
            // On cancel, the label goes back to start so a later press starts a new run. The stop
            // request is then sent through BackupActivity.context rather than the activity.
            activity.showToastRes(R.string.backupHasBeenCanceled)


            BackupActivity.binding.startButton.text = activity.getString(R.string.start)

            val serviceIntent = Intent(BackupActivity.context, BackupBackgroundService::class.java).apply {
                action = "turnOff"
            }
            BackupActivity.context.startService(serviceIntent)
            // The ScreenExit calls run only after the stop intent has been sent.
            ScreenExit.hideLoading(activity)
            ScreenExit.close(activity)
        }

    }
}

/**
 * Runs after the backup interstitial is dismissed (or fails to show): the ad is used up, so the
 * start runs again without it.
 */
class BackupAdDismissedAction(private val activity: BackupActivity) : () -> Unit {
    override fun invoke() {
        // Cleared before re-invoking, so the new BackupStartAction finds no ad and goes on to the
        // backup checks; leaving it set would show the same interstitial again.
        BackupActivity.adLoader = null
        // A fresh action on the same activity runs the whole check-and-start logic again from the
        // top.
        BackupStartAction(activity)()
    }
}
