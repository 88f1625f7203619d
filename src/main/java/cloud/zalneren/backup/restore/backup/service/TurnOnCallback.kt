/*
 * Watches a backup job's WorkInfo and turns its progress into backup-screen updates, service
 * notifications and, on a terminal state, the end of the run. The branch is picked by comparing
 * Common.currentRequestType with the string resources for contacts, calendar, call logs, SMS, apps
 * and all; any other value is handled as a file backup sized by BackupManagement.getFinalPaths.
 * Each branch scales the worker's "progress" percentage against a total: a count held in Common,
 * or for "all" the count sent in the worker's "Total" value. Common.isPaused is shared state:
 * while set it blocks screen updates, and a terminal state clears it instead of ending the run.
 */
package cloud.zalneren.backup.restore.backup.service

import helpers.ActivityMessages
import android.util.Log
import androidx.work.WorkInfo
import androidx.work.WorkInfo.State
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.utils.BackupManagement
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import kotlin.text.substringAfter
import kotlin.text.substringBefore

/**
 * Acts as a (WorkInfo?) -> Unit, so it can be passed wherever WorkInfo updates are delivered. It
 * holds no state of its own beyond the service reference and works only through the shared fields
 * in Common.
 */
class TurnOnCallback (val service:BackupBackgroundService) : (WorkInfo?) -> Unit {

    /**
     * Runs once per WorkInfo update, and a null update does nothing. Most branches keep the same
     * order: estimate the count done, report progress (screen only when not paused, notification
     * always), log, then handle SUCCEEDED, FAILED and CANCELLED.
     */
    override fun invoke(value: WorkInfo?) {
        if (value != null) {
            Log.d(service.TAG, value.toString())
            // The worker's percentage. The estimated counts below are this value divided by 100
            // and multiplied by a total, so they only make sense for values from 0 to 100.
            val progress: Int = ActivityMessages.getInt(value.progress, "progress")
            // Only the "all" branch uses this value; every other branch just logs it.
            val valueData: String? = value.progress.getString("Total")
            // The whole body, terminal-state handling included, sits inside this check. So an
            // update whose progress reads below zero is ignored entirely, even when its state is
            // SUCCEEDED, FAILED or CANCELLED.
            if (progress >= 0) {
                Log.d(service.TAG, progress.toString())
                Log.d(
                    service.TAG,
                    "valueType:" + Common.currentRequestType.toString() + "," + Common.currentProcessType
                )
                Log.d(
                    service.TAG,
                    "valueData:" + valueData + "," + value.state
                )

                // The request type must equal the text of one of these string resources exactly
                // for a typed branch to run. Any other value falls through to the file backup
                // branch at the end.
                if (Common.currentRequestType == service.getString(R.string.contacts)) {

                    val newcontactscount =
                        ((progress.toDouble() / 100) * Common.totalNumOfContacts.toString()
                            .toDouble()).toInt()
                    Log.d(
                        service.TAG,
                        "" + newcontactscount + "/" + Common.totalNumOfContacts
                    )

                    // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so the bar is forced
                    // to 100 and the full count whatever the outcome, failure included.
                    if (value.state.isFinished) {
                        // Screen updates are skipped while paused so a paused run shows no
                        // progress, but the notification below is still posted.
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(100, Common.totalNumOfContacts.toString().toInt(),Common.currentRequestType)
                        }
                        service.showBackupNotification(
                            Common.totalNumOfContacts.toString().toInt(), 100, Common.totalNumOfContacts.toString()
                                .toInt()
                        )
                    } else {
                        // While running, the screen gets the raw percentage plus the total, not
                        // the estimated count.
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                progress,
                                Common.totalNumOfContacts.toString().toInt(),Common.currentRequestType
                            )
                        }
                        // Arguments are count done, percentage and total, in that order; with the
                        // example above the notification reads 100 of 250 at 40%.
                        service.showBackupNotification(
                            newcontactscount, progress,
                            Common.totalNumOfContacts.toString().toInt()
                        )
                    }
                    Log.d("DriveProcessBackup", "value   : " + progress + "  " + Common.isPaused)
                    // On success while not paused, this shows the done screen and stops the
                    // service. It then asks isBackupCompleted, for RequestType.ALL and the current
                    // type, whether the whole backup is complete, and calls stopBackup again if it
                    // is.
                    if (value.state == State.SUCCEEDED) {
                        Log.d("DriveProcessBackup", "SUCCEEDED   " + Common.isPaused)
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.isBackupCompleted(
                                    RequestType.ALL,
                                    service.context,
                                    Common.currentRequestType
                                )
                            ) {
                                service.stopBackup()
                            }
                        } else {
                            // A paused run that reaches a terminal state only clears the pause
                            // flag. The service keeps running and the done screen stays hidden, so
                            // the next run starts unpaused.
                            Common.isPaused = false
                        }

                    }
                    // A failure ends the run like a cancellation: done screen and stop unless
                    // paused, otherwise the pause flag is consumed.
                    if (value.state == State.FAILED) {
                        Log.d("DriveProcess1", "FAILED")
                        // Unlike success and cancellation, failure here does not consult
                        // isBackupCompleted.
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                        } else {
                            Common.isPaused = false
                        }
                    }
                    // Cancellation is handled the same way as success, so a cancel while not
                    // paused also shows the done screen rather than an error.
                    if (value.state == State.CANCELLED) {
                        Log.d("DriveProcess1", "CANCELLED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            // The same completion check as on success decides whether stopBackup
                            // is called a second time.
                            if (ActivityMessages.isBackupCompleted(
                                    RequestType.ALL,
                                    service.context,
                                    Common.currentRequestType
                                )
                            ) {
                                service.stopBackup()
                            }
                        } else {
                            Common.isPaused = false
                        }

                    }
                } else if (Common.currentRequestType == service.getString(R.string.calendar)) {

                    // The calendar total is the size of Common.totalEvents, converted to text and
                    // back to a number. For example, 7 events at 50% give 3.5, truncated to 3.
                    val newcalendarcount =
                        ((progress.toDouble() / 100) * Common.totalEvents.size.toString()
                            .toDouble()).toInt()
                    Log.d(
                        service.TAG,
                        "" + newcalendarcount + "/" + Common.totalEvents.size.toString()
                    )

                    // Any terminal state pins both outputs to 100 and the full total, so in that
                    // example the notification moves from 3 of 7 to 7 of 7 even if the work
                    // failed.
                    if (value.state.isFinished) {
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                100,
                                Common.totalEvents.size.toString().toInt(),Common.currentRequestType
                            )
                        }
                        service.showBackupNotification(
                            Common.totalEvents.size.toString().toInt(),
                            100, Common.totalEvents.size.toString().toInt()
                        )
                    } else {
                        // Paused runs skip the screen update here too, but the notification still
                        // advances.
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                progress,
                                Common.totalEvents.size.toString().toInt(),Common.currentRequestType
                            )
                        }
                        service.showBackupNotification(
                            newcalendarcount,
                            progress, Common.totalEvents.size.toString().toInt()
                        )
                    }
                    Log.d("DriveProcessBackup", "value   : " + progress + "  " + Common.isPaused)

                    // Terminal handling matches the contacts branch: done screen and stop unless
                    // paused, otherwise only the pause flag is cleared.
                    if (value.state == State.SUCCEEDED) {
                        Log.d("DriveProcessBackup", "SUCCEEDED   " + Common.isPaused)
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.isBackupCompleted(
                                    RequestType.ALL,
                                    service.context,
                                    Common.currentRequestType
                                )
                            ) {
                                service.stopBackup()
                            }
                        } else {
                            Common.isPaused = false
                        }

                    }
                    // Ends the run unless paused, as for contacts.
                    if (value.state == State.FAILED) {
                        // Failure ends the calendar run without consulting isBackupCompleted.
                        Log.d("DriveProcess1", "FAILED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                        } else {
                            Common.isPaused = false
                        }
                    }
                    // A cancelled calendar run also checks isBackupCompleted before the extra
                    // stopBackup call.
                    if (value.state == State.CANCELLED) {
                        Log.d("DriveProcess1", "CANCELLED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.isBackupCompleted(
                                    RequestType.ALL,
                                    service.context,
                                    Common.currentRequestType
                                )
                            ) {
                                service.stopBackup()
                            }
                        } else {
                            Common.isPaused = false
                        }
                    }

                } else if (Common.currentRequestType == service.getString(R.string.callLogs)) {

                    // The call log count comes from Common.totalNumOfCallogs. For example, 10 logs
                    // at 99% give 9.9, truncated to 9, so the notification reads 9 of 10 until the
                    // finished update forces 10 of 10.
                    val newcallLogscount =
                        ((progress.toDouble() / 100) * Common.totalNumOfCallogs.toString()
                            .toDouble()).toInt()
                    Log.d(
                        service.TAG,
                        "" + newcallLogscount + "/" + Common.totalNumOfCallogs.toString()
                    )

                    // Once finished, the screen gets 100 and the full call log total, provided the
                    // run is not paused.
                    if (value.state.isFinished) {
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                100,
                                Common.totalNumOfCallogs.toString().toInt(),Common.currentRequestType
                            )
                        }
                        service.showBackupNotification(
                            Common.totalNumOfCallogs.toString().toInt(),
                            100, Common.totalNumOfCallogs.toString().toInt()
                        )
                    } else {
                        // While running, the screen gets the percentage, and the estimated count
                        // goes only to the notification.
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                progress,
                                Common.totalNumOfCallogs.toString().toInt(),Common.currentRequestType
                            )
                        }
                        service.showBackupNotification(
                            newcallLogscount, progress,
                            Common.totalNumOfCallogs.toString().toInt()
                        )
                    }
                    Log.d("DriveProcessBackup", "value   : " + progress + "  " + Common.isPaused)

                    // Success, failure and cancellation follow the same pause rule as the other
                    // typed branches; only success and cancellation consult isBackupCompleted.
                    if (value.state == State.SUCCEEDED) {
                        Log.d("DriveProcessBackup", "SUCCEEDED   " + Common.isPaused)
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.isBackupCompleted(
                                    RequestType.ALL,
                                    service.context,
                                    Common.currentRequestType
                                )
                            ) {
                                service.stopBackup()
                            }
                        } else {
                            Common.isPaused = false
                        }

                    }
                    if (value.state == State.FAILED) {
                        Log.d("DriveProcess1", "FAILED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                        } else {
                            Common.isPaused = false
                        }
                    }
                    // A cancel while paused leaves the service running and just clears isPaused.
                    if (value.state == State.CANCELLED) {
                        Log.d("DriveProcess1", "CANCELLED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.isBackupCompleted(
                                    RequestType.ALL,
                                    service.context,
                                    Common.currentRequestType
                                )
                            ) {
                                service.stopBackup()
                            }
                        } else {
                            Common.isPaused = false
                        }
                    }

                } else if (Common.currentRequestType == service.getString(R.string.sms)) {

                    // The SMS count comes from Common.totalNumOfSMS. For example, 1200 messages at
                    // 5% give 60.0, so 60 of 1200.
                    val newsmscount =
                        ((progress.toDouble() / 100) * Common.totalNumOfSMS.toString().toDouble())
                            .toInt()
                    Log.d(service.TAG, "" + newsmscount + "/" + Common.totalNumOfSMS.toString())


                    // Every terminal state reports 1200 of 1200 in that example, whether the work
                    // succeeded or not.
                    if (value.state.isFinished) {
                        if (!Common.isPaused) {

                            BackupUiHelper.updateBackupProgress(
                                100,
                                Common.totalNumOfSMS.toString().toInt(),
                                Common.currentRequestType
                            )
                        }
                        service.showBackupNotification(
                            Common.totalNumOfSMS.toString().toInt(), 100, Common.totalNumOfSMS.toString().toInt()
                        )
                    } else {
                        // The paused check guards only the screen; the notification is refreshed
                        // regardless.
                        if (!Common.isPaused) {

                            BackupUiHelper.updateBackupProgress(
                                progress,
                                Common.totalNumOfSMS.toString().toInt(),
                                Common.currentRequestType
                            )
                        }
                        service.showBackupNotification(
                            newsmscount, progress,
                            Common.totalNumOfSMS.toString().toInt()
                        )
                    }
                    Log.d("DriveProcessBackup", "value   : " + progress + "  " + Common.isPaused)

                    // A successful SMS backup ends the run unless paused, then may stop again
                    // based on isBackupCompleted.
                    if (value.state == State.SUCCEEDED) {
                        Log.d("DriveProcessBackup", "SUCCEEDED   " + Common.isPaused)
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()

                            service.stopBackup()
                            if (ActivityMessages.isBackupCompleted(
                                    RequestType.ALL,
                                    service.context,
                                    Common.currentRequestType
                                )
                            ) {
                                service.stopBackup()
                            }
                        } else {
                            Common.isPaused = false
                        }

                    }
                    // A failed SMS backup shows the done screen too, the same as success, unless
                    // paused.
                    if (value.state == State.FAILED) {
                        Log.d("DriveProcess1", "FAILED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                        } else {
                            Common.isPaused = false
                        }
                    }
                    if (value.state == State.CANCELLED) {
                        Log.d("DriveProcess1", "CANCELLED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()

                            service.stopBackup()
                            if (ActivityMessages.isBackupCompleted(
                                    RequestType.ALL,
                                    service.context,
                                    Common.currentRequestType
                                )
                            ) {
                                service.stopBackup()
                            }
                        } else {
                            Common.isPaused = false
                        }
                    }


                } else if (Common.currentRequestType == service.getString(R.string.apps)) {

                    // The app count comes from Common.totalNumOfInstalledApps. For example, 37
                    // apps at 80% give 29.6, truncated to 29.
                    val newappsscount =
                        ((progress.toDouble() / 100) * Common.totalNumOfInstalledApps.toString()
                            .toDouble()).toInt()
                    Log.d(
                        service.TAG,
                        "" + newappsscount + "/" + Common.totalNumOfInstalledApps.toString()
                    )

                    // At the finished state the count jumps to all 37 apps and the bar to 100.
                    if (value.state.isFinished) {
                        if (!Common.isPaused) {

                            BackupUiHelper.updateBackupProgress(
                                100,
                                Common.totalNumOfInstalledApps.toString().toInt(),
                                Common.currentRequestType
                            )
                        }
                        service.showBackupNotification(
                            Common.totalNumOfInstalledApps.toString().toInt(),
                            100, Common.totalNumOfInstalledApps.toString().toInt()
                        )
                    } else {
                        // Running updates reach the screen only when the run is not paused.
                        if (!Common.isPaused) {

                            BackupUiHelper.updateBackupProgress(
                                progress,
                                Common.totalNumOfInstalledApps.toString().toInt(),
                                Common.currentRequestType
                            )
                        }
                        service.showBackupNotification(
                            newappsscount,
                            progress, Common.totalNumOfInstalledApps.toString().toInt()
                        )
                    }
                    Log.d("DriveProcessBackup", "value   : " + progress + "  " + Common.isPaused)

                    // Success ends the run as in the other typed branches.
                    if (value.state == State.SUCCEEDED) {
                        Log.d("DriveProcessBackup", "SUCCEEDED   " + Common.isPaused)
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.isBackupCompleted(
                                    RequestType.ALL,
                                    service.context,
                                    Common.currentRequestType
                                )
                            ) {
                                service.stopBackup()
                            }
                        } else {
                            Common.isPaused = false
                        }

                    }
                    // On failure the service is stopped once, without asking isBackupCompleted.
                    if (value.state == State.FAILED) {
                        Log.d("DriveProcess1", "FAILED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                        } else {
                            Common.isPaused = false
                        }
                    }
                    // A cancelled app backup ends like a successful one unless paused.
                    if (value.state == State.CANCELLED) {
                        Log.d("DriveProcess1", "CANCELLED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.isBackupCompleted(
                                    RequestType.ALL,
                                    service.context,
                                    Common.currentRequestType
                                )
                            ) {
                                service.stopBackup()
                            }
                        } else {
                            Common.isPaused = false
                        }
                    }


                } else if (Common.currentRequestType == service.getString(R.string.all)) {
                    // In the combined backup, the total and the type in progress come from the
                    // worker rather than from Common, so the screen is told which type the counts
                    // belong to.
                    if (valueData != null) {
                        // "Total" holds the item count and the request type, separated by a comma
                        val totalCount = valueData.substringBefore(",")
                        // Both substring calls return the whole string when there is no comma, so
                        // a bare "120" gives both a count and a type of "120".
                        val dataType = valueData.substringAfter(",")
                        // For example, "120,sms" at progress 25 gives a fraction of 0.25.
                        val fraction = progress / 100.0
                        // The last term uses integer division, so it logs 0 for any progress below
                        // 100.
                        Log.d(
                            service.TAG,
                            "" + fraction + "/" + totalCount.toDouble() * fraction + "/" + progress / 100
                        )
                        val newallcount = (totalCount.toDouble() * fraction).toInt()
                        Log.d(service.TAG, "" + newallcount + "/" + totalCount + "type" + dataType + "/" + progress)

                        // The notification and the activity jump to 100 on any terminal state.
                        if (value.state.isFinished) {
                            if (!Common.isPaused) {
                                // The type parsed from the worker is passed to the screen here,
                                // not Common.currentRequestType.
                                BackupUiHelper.updateBackupProgress(100, totalCount.toInt(), dataType)
                            }
                            service.showBackupNotification(totalCount.toInt(), 100, totalCount.toInt())
                        } else {
                            if (!Common.isPaused) {
                                BackupUiHelper.updateBackupProgress(progress, totalCount.toInt(), dataType)
                            }
                            // The notification gets the estimated count, 30 of 120 at 25% in the
                            // example.
                            service.showBackupNotification(newallcount, progress, totalCount.toInt())
                        }
                        Log.d(
                            "DriveProcessBackup",
                            "value   : " + progress + "  " + Common.isPaused + "   , " + value.state
                        )

                        // Success of the combined work ends the run unless paused; the completion
                        // check then uses the current type from Common, not the parsed one.
                        if (value.state == State.SUCCEEDED) {
                            Log.d("DriveProcessBackup", "all backup done SUCCEEDED   " + Common.isPaused)

                            if (!Common.isPaused) {

                                BackupUiHelper.showBackupDone()
                                service.stopBackup()
                                if (ActivityMessages.isBackupCompleted(
                                        RequestType.ALL,
                                        service.context,
                                        Common.currentRequestType
                                    )
                                ) {
                                    service.stopBackup()
                                }
                            } else {
                                Common.isPaused = false
                            }

                        }
                        // Here failure only logs: no done screen, no stopBackup, and isPaused
                        // stays as it was.
                        if (value.state == State.FAILED) {
                            Log.d("DriveProcess1", "FAILED")


                        }
                        // Cancellation ends the combined run or clears the pause flag, as in the
                        // typed branches.
                        if (value.state == State.CANCELLED) {
                            Log.d("DriveProcess1", "CANCELLED")

                            if (!Common.isPaused) {

                                BackupUiHelper.showBackupDone()
                                service.stopBackup()
                                if (ActivityMessages.isBackupCompleted(
                                        RequestType.ALL,
                                        service.context,
                                        Common.currentRequestType
                                    )
                                ) {
                                    service.stopBackup()
                                }
                            } else {
                                Common.isPaused = false
                            }
                        }

                    } else {

                        // Without a "Total" value no progress is reported; only terminal states
                        // are handled, with the same rules as the branch above.
                        if (value.state == State.SUCCEEDED) {
                            Log.d("DriveProcessBackup", "all backup done SUCCEEDED   " + Common.isPaused)

                            if (!Common.isPaused) {

                                BackupUiHelper.showBackupDone()
                                service.stopBackup()
                                if (ActivityMessages.isBackupCompleted(
                                        RequestType.ALL,
                                        service.context,
                                        Common.currentRequestType
                                    )
                                ) {
                                    service.stopBackup()
                                }
                            } else {
                                Common.isPaused = false
                            }
                        }
                        // As above, a failure with no "Total" value only logs.
                        if (value.state == State.FAILED) {
                            Log.d("DriveProcess1", "FAILED")
                        }
                        // A cancel with no "Total" value still shows the done screen and stops
                        // unless paused.
                        if (value.state == State.CANCELLED) {
                            Log.d("DriveProcess1", "CANCELLED")
                            if (!Common.isPaused) {

                                BackupUiHelper.showBackupDone()
                                service.stopBackup()
                                if (ActivityMessages.isBackupCompleted(
                                        RequestType.ALL,
                                        service.context,
                                        Common.currentRequestType
                                    )
                                ) {
                                    service.stopBackup()
                                }
                            } else {
                                Common.isPaused = false
                            }
                        }
                    }
                } else {

                    // Any other request type is a file backup. Progress is scaled by the number of
                    // paths from BackupManagement.getFinalPaths, which is called again at every
                    // use below. For example, 25 paths at 60% give 15.0, so 15 files.
                    val backedUpFiles =
                        ((progress.toDouble() / 100) * BackupManagement.getFinalPaths(service.context)
                            .size)
                    Log.d(
                        service.TAG, "" + backedUpFiles.toInt()
                                + "/" + BackupManagement.getFinalPaths(service.context).size
                    )
                    // As in the typed branches, any terminal state reports all paths done, 25 of
                    // 25 in the example.
                    if (value.state.isFinished) {
                        if (!Common.isPaused) {

                            BackupUiHelper.updateBackupProgress(
                                100,
                                BackupManagement.getFinalPaths(service.context).size,
                                Common.currentRequestType
                            )
                        }
                        // File backups use showNotification with the "FS BACKUP" label instead of
                        // showBackupNotification. The first three arguments are still count done,
                        // percentage and total.
                        service.showNotification(
                            BackupManagement.getFinalPaths(service.context).size, 100,
                            BackupManagement.getFinalPaths(service.context).size,
                            "FS BACKUP", false
                        )
                    } else {
                        // The screen gets the live percentage only when the run is not paused.
                        if (!Common.isPaused) {

                            BackupUiHelper.updateBackupProgress(
                                progress,
                                BackupManagement.getFinalPaths(service.context).size,
                                Common.currentRequestType
                            )
                        }
                        service.showNotification(
                            backedUpFiles.toInt(), progress,
                            BackupManagement.getFinalPaths(service.context).size,
                            "FS BACKUP",
                            false
                        )
                    }
                    Log.d("DriveProcessBackup", "value   : " + progress + "  " + Common.isPaused)

                    // A successful file backup ends the run unless paused.
                    if (value.state == State.SUCCEEDED) {
                        Log.d("DriveProcessBackup", "SUCCEEDED   " + Common.isPaused)
                        if (!Common.isPaused) {

                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.isBackupCompleted(
                                    RequestType.ALL,
                                    service.context,
                                    Common.currentRequestType
                                )
                            ) {
                                service.stopBackup()
                            }
                        } else {
                            Common.isPaused = false
                        }

                    }
                    // As in the typed branches, a failed file backup ends like a cancellation:
                    // done screen and stop unless paused.
                    if (value.state == State.FAILED) {

                        // Unlike the typed branches, a failed file backup also consults
                        // isBackupCompleted and may call stopBackup a second time.
                        Log.d("DriveProcess1", "FAILED")
                        if (!Common.isPaused) {

                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.isBackupCompleted(
                                    RequestType.ALL,
                                    service.context,
                                    Common.currentRequestType
                                )
                            ) {
                                service.stopBackup()
                            }
                        } else {
                            Common.isPaused = false
                        }
                    }
                    // Cancellation follows the same path as success and failure here.
                    if (value.state == State.CANCELLED) {
                        Log.d("DriveProcess1", "CANCELLED")
                        if (!Common.isPaused) {

                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.isBackupCompleted(
                                    RequestType.ALL,
                                    service.context,
                                    Common.currentRequestType
                                )
                            ) {
                                service.stopBackup()
                            }
                        } else {
                            // Clearing the flag here means only one terminal update is absorbed
                            // per pause.
                            Common.isPaused = false
                        }

                    }
                }
            }
        }
    }
}
