/*
 * Drives the backup screen and notification from WorkManager updates of a backup run, choosing how
 * to size the progress by Common.currentRequestType: contacts, calendar, call logs, SMS, apps,
 * all, and otherwise file paths from PathPreferences. Each branch scales the worker's percentage
 * to an item count, updates BackupUiHelper unless Common.isPaused is set, and always refreshes the
 * service notification. On a terminal state it either shows the done screen and calls
 * service.stopBackup, or, while paused, only clears the pause flag. The counters and the pause
 * flag live in Common and are read fresh at every update.
 */
package cloud.zalneren.backup.restore.backup.service

import android.util.Log
import androidx.work.WorkInfo
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.PathPreferences
import cloud.zalneren.backup.restore.utils.RequestType
import helpers.ActivityMessages

/**
 * Keeps no state of its own. The only field is the service, used for its TAG, context, string
 * resources, notifications and stopBackup. Every count and flag comes from Common, PathPreferences
 * or the WorkInfo.
 */
class TryAgainListener(private val service: BackupBackgroundService) : (WorkInfo?) -> Unit {

    /**
     * Ignores a null WorkInfo. Everything below, terminal states included, sits inside the
     * progress >= 0 check. An update whose progress reads negative therefore leaves the screen,
     * the notification and the pause flag untouched, even if the work has finished.
     */
    override fun invoke(workInfo: WorkInfo?) {
        if (workInfo != null) {
            Log.d(service.TAG, workInfo.toString())
            // The value reported under the key progress is treated as a percentage. Each branch
            // divides it by 100.0 before scaling it to an item count.
            val progress = ActivityMessages.readProgress(workInfo.progress, "progress")
            // Only the all branch reads Total. It can be null, and that branch then does nothing
            // at all.
            val total = workInfo.progress.getString("Total")
            if (progress >= 0) {
                Log.d(service.TAG, progress.toString())
                Log.d(service.TAG, total.toString())
                // The type is compared with string resources from service.getString.
                // Common.currentRequestType must hold exactly that text for a typed branch to
                // match. Any other value, including null, falls through to the file-path branch at
                // the end.
                val currentRequestType = Common.currentRequestType
                // Read once for this update. Each branch checks it first for isFinished, then
                // against SUCCEEDED, FAILED and CANCELLED in that order.
                val state = workInfo.state
                if (currentRequestType == service.getString(R.string.contacts)) {

                    // The contact total goes through toString().toInt(), so its string form must
                    // be a whole number or NumberFormatException is thrown. With 30 contacts at
                    // progress 50, taskProgress is (0.5 * 30).toInt() = 15.
                    val taskProgress = (progress / 100.0 * Common.totalNumOfContacts.toString().toInt()).toInt()
                    Log.d(service.TAG, "$taskProgress/${Common.totalNumOfContacts}")
                    // While the work runs, the screen gets the raw percentage and the total. The
                    // notification also gets the scaled count.
                    if (!state.isFinished) {
                        // A pause freezes only the on-screen progress and leaves the label and
                        // numbers where they were.
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                progress,
                                Common.totalNumOfContacts.toString().toInt(),
                                Common.currentRequestType
                            )
                        }
                        // The notification is refreshed whatever the pause flag says, with the
                        // scaled count, the raw percentage and the total.
                        service.showBackupNotification(
                            taskProgress,
                            progress,
                            Common.totalNumOfContacts.toString().toInt()
                        )
                    } else {
                        // Any finished state, FAILED and CANCELLED included, reports 100% and the
                        // full contact count before the state checks below run.
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                100,
                                Common.totalNumOfContacts.toString().toInt(),
                                Common.currentRequestType
                            )
                        }
                        service.showBackupNotification(
                            Common.totalNumOfContacts.toString().toInt(),
                            100,
                            Common.totalNumOfContacts.toString().toInt()
                        )
                    }
                    Log.d("DriveProcessBackup", "value   : $progress  ${Common.isPaused}")
                    // Success while not paused ends the run: the done screen is shown and the
                    // service is stopped.
                    if (state == WorkInfo.State.SUCCEEDED) {
                        Log.d("DriveProcessBackup", "SUCCEEDED   ${Common.isPaused}")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            // When matchesRequestType matches the current type against
                            // RequestType.ALL, stopBackup runs a second time right after the first
                            // call.
                            if (ActivityMessages.matchesRequestType(
                                    RequestType.ALL,
                                    service.context,
                                    Common.currentRequestType
                                )
                            ) {
                                service.stopBackup()
                            }
                        } else {
                            // While paused, a terminal state only consumes the flag and leaves the
                            // screen and the service alone. The next terminal state is then
                            // handled normally.
                            Common.isPaused = false
                        }
                    }
                    // A failure ends the run like a cancellation: done screen and stop unless
                    // paused, otherwise the pause flag is consumed.
                    if (state == WorkInfo.State.FAILED) {
                        Log.d("DriveProcess1", "FAILED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                        } else {
                            Common.isPaused = false
                        }
                    }
                    // Cancellation is handled exactly like success, including the second
                    // stopBackup call for the ALL type.
                    if (state == WorkInfo.State.CANCELLED) {
                        Log.d("DriveProcess1", "CANCELLED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.matchesRequestType(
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
                } else if (currentRequestType == service.getString(R.string.calendar)) {
                    // The calendar total is the size of Common.totalEvents, not a parsed counter,
                    // so no number parsing can fail here. With 8 events at 25%, taskProgress is
                    // (0.25 * 8).toInt() = 2.
                    val taskProgress = (progress / 100.0 * Common.totalEvents.size).toInt()
                    Log.d(service.TAG, "$taskProgress/${Common.totalEvents.size}")
                    // Uses the same running and finished split as for contacts, with
                    // totalEvents.size as the total.
                    if (!state.isFinished) {
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                progress,
                                Common.totalEvents.size,
                                Common.currentRequestType
                            )
                        }

                        // The notification gets the scaled event count even while paused.
                        service.showBackupNotification(taskProgress, progress, Common.totalEvents.size)
                    } else {
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                100,
                                Common.totalEvents.size,
                                Common.currentRequestType
                            )
                        }

                        // A finished calendar run shows every event at 100%, whatever the terminal
                        // state.
                        service.showBackupNotification(Common.totalEvents.size, 100, Common.totalEvents.size)
                    }
                    Log.d("DriveProcessBackup", "value   : $progress  ${Common.isPaused}")
                    // Success ends the run or consumes the pause flag, as for contacts.
                    if (state == WorkInfo.State.SUCCEEDED) {
                        Log.d("DriveProcessBackup", "SUCCEEDED   ${Common.isPaused}")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.matchesRequestType(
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
                    if (state == WorkInfo.State.FAILED) {
                        Log.d("DriveProcess1", "FAILED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                        } else {
                            Common.isPaused = false
                        }
                    }
                    // Cancellation mirrors success here too, second stopBackup included.
                    if (state == WorkInfo.State.CANCELLED) {
                        Log.d("DriveProcess1", "CANCELLED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.matchesRequestType(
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
                } else if (currentRequestType == service.getString(R.string.callLogs)) {
                    // The call-log count is parsed from its string form like the contact count.
                    // With 120 call logs at 33%, taskProgress is (0.33 * 120).toInt() = 39,
                    // because the fraction is truncated.
                    val taskProgress = (progress / 100.0 * Common.totalNumOfCallogs.toString().toInt()).toInt()
                    Log.d(
                        service.TAG,
                        "$taskProgress/${Common.totalNumOfCallogs}"
                    )
                    // Running updates show the raw percentage on screen unless paused. The
                    // notification always shows it.
                    if (!state.isFinished) {
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                progress,
                                Common.totalNumOfCallogs.toString().toInt(),
                                Common.currentRequestType
                            )
                        }

                        service.showBackupNotification(
                            taskProgress,
                            progress,
                            Common.totalNumOfCallogs.toString().toInt()
                        )
                    } else {
                        // Finished states show 100% and the full call-log count before the
                        // terminal checks.
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                100,
                                Common.totalNumOfCallogs.toString().toInt(),
                                Common.currentRequestType
                            )
                        }

                        service.showBackupNotification(
                            Common.totalNumOfCallogs.toString().toInt(),
                            100,
                            Common.totalNumOfCallogs.toString().toInt()
                        )
                    }
                    Log.d("DriveProcessBackup", "value   : $progress  ${Common.isPaused}")
                    // Success ends the run unless paused, with the extra stop for the ALL type.
                    if (state == WorkInfo.State.SUCCEEDED) {
                        Log.d("DriveProcessBackup", "SUCCEEDED   ${Common.isPaused}")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.matchesRequestType(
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
                    if (state == WorkInfo.State.FAILED) {
                        Log.d("DriveProcess1", "FAILED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                        } else {
                            Common.isPaused = false
                        }
                    }
                    // Cancellation is handled like success.
                    if (state == WorkInfo.State.CANCELLED) {
                        Log.d("DriveProcess1", "CANCELLED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.matchesRequestType(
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
                } else if (currentRequestType == service.getString(R.string.sms)) {
                    // The SMS count is parsed like the others. Truncation can hold the scaled
                    // count at zero for a while: 7% of 10 messages gives (0.07 * 10).toInt() = 0.
                    val taskProgress = (progress / 100.0 * Common.totalNumOfSMS.toString().toInt()).toInt()
                    Log.d(service.TAG, "$taskProgress/${Common.totalNumOfSMS}")
                    // Running and finished updates split exactly as for the other typed branches.
                    if (!state.isFinished) {
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                progress,
                                Common.totalNumOfSMS.toString().toInt(),
                                Common.currentRequestType
                            )
                        }

                        service.showBackupNotification(taskProgress, progress, Common.totalNumOfSMS.toString().toInt())
                    } else {
                        // A finished SMS run shows 100% and the full message count.
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                100,
                                Common.totalNumOfSMS.toString().toInt(),
                                Common.currentRequestType
                            )
                        }

                        service.showBackupNotification(Common.totalNumOfSMS.toString().toInt(), 100, Common.totalNumOfSMS.toString().toInt())
                    }
                    Log.d("DriveProcessBackup", "value   : $progress  ${Common.isPaused}")
                    // Success ends the run unless paused.
                    if (state == WorkInfo.State.SUCCEEDED) {
                        Log.d("DriveProcessBackup", "SUCCEEDED   ${Common.isPaused}")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.matchesRequestType(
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
                    if (state == WorkInfo.State.FAILED) {
                        Log.d("DriveProcess1", "FAILED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                        } else {
                            Common.isPaused = false
                        }
                    }
                    // Cancellation is handled like success.
                    if (state == WorkInfo.State.CANCELLED) {
                        Log.d("DriveProcess1", "CANCELLED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.matchesRequestType(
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
                } else if (currentRequestType == service.getString(R.string.apps)) {

                    // The installed-app count is parsed from its string form. Truncation means the
                    // notification reaches the full count only on a finished state: 99% of 40 apps
                    // gives 39.
                    val taskProgress = (progress / 100.0 * Common.totalNumOfInstalledApps.toString().toInt()).toInt()
                    Log.d(
                        service.TAG,
                        "$taskProgress/${Common.totalNumOfInstalledApps}"
                    )
                    // While running, the screen follows the raw percentage unless paused, and the
                    // notification always does.
                    if (!state.isFinished) {
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                progress,
                                Common.totalNumOfInstalledApps.toString().toInt(),
                                Common.currentRequestType
                            )
                        }

                        service.showBackupNotification(
                            taskProgress,
                            progress,
                            Common.totalNumOfInstalledApps.toString().toInt()
                        )
                    } else {
                        // Any finished state shows all apps at 100%.
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                100,
                                Common.totalNumOfInstalledApps.toString().toInt(),
                                Common.currentRequestType
                            )
                        }

                        service.showBackupNotification(
                            Common.totalNumOfInstalledApps.toString().toInt(),
                            100,
                            Common.totalNumOfInstalledApps.toString().toInt()
                        )
                    }
                    Log.d("DriveProcessBackup", "value   : $progress  ${Common.isPaused}")
                    // Success ends the run unless paused, as in the other typed branches.
                    if (state == WorkInfo.State.SUCCEEDED) {
                        Log.d("DriveProcessBackup", "SUCCEEDED   ${Common.isPaused}")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.matchesRequestType(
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
                    if (state == WorkInfo.State.FAILED) {
                        Log.d("DriveProcess1", "FAILED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                        } else {
                            Common.isPaused = false
                        }
                    }
                    // Cancellation is handled like success.
                    if (state == WorkInfo.State.CANCELLED) {
                        Log.d("DriveProcess1", "CANCELLED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.matchesRequestType(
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
                } else if (currentRequestType == service.getString(R.string.all)) {
                    // For the all type, the total comes from the worker's own data, not from
                    // Common. A null Total skips every update, terminal states included.
                    if (total != null) {
                        // "Total" carries the item count and the current backup type, split by a comma
                        val numberOfTypes = total.substringBefore(",")
                        val currentBackupType = total.substringAfter(",")
                        Log.d(
                            service.TAG,
                            "${progress / 100.0}/${numberOfTypes.toDouble() * (progress / 100.0)}/${progress / 100}"
                        )

                        // At progress 50 with a count of 12, taskProgress is (12.0 * 0.5).toInt()
                        // = 6.
                        val taskProgress = (numberOfTypes.toDouble() * (progress / 100.0)).toInt()
                        Log.d(service.TAG, "$taskProgress/$numberOfTypes" + "type" + currentBackupType + "/" + progress)
                        if (!state.isFinished) {
                            if (!Common.isPaused) {
                                // The label passed to the screen is the type parsed from Total,
                                // not Common.currentRequestType. The screen can therefore name
                                // whichever type the worker reports at each update.
                                BackupUiHelper.updateBackupProgress(
                                    progress, numberOfTypes.toInt(), currentBackupType
                                )
                            }
                            // The notification total is the count parsed from this update's Total,
                            // so it follows whatever the worker last reported.
                            service.showBackupNotification(taskProgress, progress, numberOfTypes.toInt())
                        } else {
                            if (!Common.isPaused) {
                                BackupUiHelper.updateBackupProgress(
                                    100, numberOfTypes.toInt(), currentBackupType
                                )
                            }
                            // A finished run shows the parsed count at 100%.
                            service.showBackupNotification(numberOfTypes.toInt(), 100, numberOfTypes.toInt())
                        }
                        Log.d("DriveProcessBackup", "value   : $progress  ${Common.isPaused}")
                        // Success ends the run unless paused, as in the typed branches.
                        if (state == WorkInfo.State.SUCCEEDED) {
                            Log.d("DriveProcessBackup", "SUCCEEDED   ${Common.isPaused}")
                            if (!Common.isPaused) {
                                BackupUiHelper.showBackupDone()
                                service.stopBackup()
                                if (ActivityMessages.matchesRequestType(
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
                        // In this branch a failure is only logged. The done screen is not shown,
                        // the service is not stopped and the pause flag stays as it is.
                        if (state == WorkInfo.State.FAILED) {
                            Log.d("DriveProcess1", "FAILED")
                        }
                        // Cancellation is handled like success.
                        if (state == WorkInfo.State.CANCELLED) {
                            Log.d("DriveProcess1", "CANCELLED")
                            if (!Common.isPaused) {
                                BackupUiHelper.showBackupDone()
                                service.stopBackup()
                                if (ActivityMessages.matchesRequestType(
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
                    // Every unmatched type is treated as a file backup, sized by the number of
                    // paths PathPreferences.getFinalPaths returns. With 15 paths at 60%,
                    // taskProgress is (0.6 * 15).toInt() = 9.
                    val taskProgress = (progress / 100.0 * PathPreferences.getFinalPaths(service.context).size).toInt()
                    Log.d(service.TAG, "$taskProgress/${PathPreferences.getFinalPaths(service.context).size}")
                    if (!state.isFinished) {
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                progress,
                                PathPreferences.getFinalPaths(service.context).size,
                                Common.currentRequestType
                            )
                        }
                        // File backups use the general showNotification with the FS BACKUP label
                        // and false as the last argument, where the typed branches use
                        // showBackupNotification.
                        service.showNotification(
                            taskProgress,
                            progress,
                            PathPreferences.getFinalPaths(service.context).size,
                            "FS BACKUP",
                            false
                        )
                    } else {
                        if (!Common.isPaused) {
                            BackupUiHelper.updateBackupProgress(
                                100,
                                PathPreferences.getFinalPaths(service.context).size,
                                Common.currentRequestType
                            )
                        }
                        // A finished file backup shows every path at 100%.
                        service.showNotification(
                            PathPreferences.getFinalPaths(service.context).size,
                            100,
                            PathPreferences.getFinalPaths(service.context).size,
                            "FS BACKUP",
                            false
                        )
                    }
                    Log.d("DriveProcessBackup", "value   : $progress  ${Common.isPaused}")
                    // Success ends the run unless paused.
                    if (state == WorkInfo.State.SUCCEEDED) {
                        Log.d("DriveProcessBackup", "SUCCEEDED   ${Common.isPaused}")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.matchesRequestType(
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
                    // Here a failure also makes the second stopBackup call for the ALL type, the
                    // same as success and cancellation in this branch.
                    if (state == WorkInfo.State.FAILED) {
                        Log.d("DriveProcess1", "FAILED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.matchesRequestType(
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
                    // Cancellation is handled like success and failure.
                    if (state == WorkInfo.State.CANCELLED) {
                        Log.d("DriveProcess1", "CANCELLED")
                        if (!Common.isPaused) {
                            BackupUiHelper.showBackupDone()
                            service.stopBackup()
                            if (ActivityMessages.matchesRequestType(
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
            }
        }
    }

}
