/*
 * Carries out the restore start action on RestoreProcessActivity, showing the shared interstitial
 * ad first when one is loaded and acting at once otherwise. Both paths branch on
 * Common.currentRequestType. Contacts, calendar and call logs toggle RestoreBackgroundService
 * between turnOn and turnOff, and the secondary button's text holds the on/off state. SMS first
 * checks permissions and default SMS app status, and any other type starts a file restore with the
 * captured image list. All state comes from the static Common and RestoreUtils objects, so each
 * branch sees whatever those hold when it runs.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.content.Intent
import android.os.Bundle
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.InterstitialAdCallback
import cloud.zalneren.backup.restore.base.ui.AppUtils
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.restore.service.RestoreBackgroundService
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.isDefaultSmsApp
import cloud.zalneren.backup.restore.utils.extentions.showConfirmDialog
import cloud.zalneren.backup.restore.utils.extentions.showToast
import cloud.zalneren.backup.restore.utils.extentions.showToastRes
import cloud.zalneren.backup.restore.utils.ScreenExit

/**
 * imageList is used only by the final branch for types other than contacts, calendar, call logs
 * and SMS, where it goes to startRestore unchanged.
 */
class RestoreStartAction(
    private val activity: RestoreProcessActivity,
    private val imageList: ArrayList<MenuItemState>
) : () -> Unit {

    /**
     * Either registers the branching as the ad's content callback and shows the ad, or runs the
     * same branching directly; on the ad path nothing happens until the callback fires.
     */
    override fun invoke() {
        // Copied into a local so that the null check and the later calls act on one reference,
        // even if the static field changes.
        val adLoader = RestoreProcessActivity.adLoader
        if (adLoader != null) {
            // With an ad loaded, the restore action is handed to the ad callback
            adLoader.setFullScreenContentCallback(InterstitialAdCallback(
                {
                    // Matching is against localized string resources, so currentRequestType must
                    // hold the exact current-locale text of contacts, calendar, callLogs or sms;
                    // any other value falls to the final file-restore branch.
                    when (Common.currentRequestType) {
                        activity.getString(R.string.contacts) -> {
                            // The emptiness check comes first, so with no contacts loaded even a
                            // button reading cancel only produces this toast and leaves any
                            // running service alone.
                            if (Common.listdataContacts.isEmpty()) {
                                activity.showToast(activity.getString(R.string.thereAreNoContactsToRestore))
                            } else if (RestoreUtils.binding.secondaryButton.text.toString() == activity.getString(R.string.start)) {
                                // Button text equal to the start string means no restore is
                                // running, so this branch starts one. Example: three contacts and
                                // a button reading start give a logged event, a UI update, the
                                // button switched to cancel and a turnOn intent.
                                RestoreUtils.analytics.logEvent("restore_contacts_start_event", Bundle().apply {
                                    putString("type", "")
                                })

                                activity.updateRequestTypeUi()
                                // Setting the text to cancel is what sends the next invocation
                                // into the stop branch below.
                                RestoreUtils.binding.secondaryButton.text = activity.getString(R.string.cancel)
                                // startForegroundService obliges the service to call
                                // startForeground soon after it starts, as the platform requires
                                // for this call.
                                activity.startForegroundService(
                                    Intent(activity, RestoreBackgroundService::class.java).setAction(
                                        "turnOn"
                                    )
                                )
                            } else {
                                // Any text other than start, normally cancel, stops the restore: a
                                // toast, the button reset to start, turnOff sent to the service,
                                // then the screen closed.
                                activity.showToastRes(R.string.restoreHasBeenCanceled)

                                RestoreUtils.binding.secondaryButton.text = activity.getString(R.string.start)
                                activity.startService(
                                    Intent(
                                        activity, RestoreBackgroundService::class.java
                                    ).setAction("turnOff")
                                )
                                // Closing comes after the turnOff intent has been issued.
                                ScreenExit.close(activity)
                            }
                        }
                        // Calendar follows the contacts pattern, gated on Common.totalEvents, but
                        // updates the UI before logging.
                        activity.getString(R.string.calendar) -> {
                            if (Common.totalEvents.isEmpty()) {
                                activity.showToast(activity.getString(R.string.thereAreNoCalendarToRestore))
                            } else if (RestoreUtils.binding.secondaryButton.text.toString() == activity.getString(R.string.start)) {
                                activity.updateRequestTypeUi()
                                RestoreUtils.analytics.logEvent("restore_calendar_start_event", Bundle().apply {
                                    putString("type", "")
                                })

                                RestoreUtils.binding.secondaryButton.text = activity.getString(R.string.cancel)
                                activity.startForegroundService(
                                    Intent(activity, RestoreBackgroundService::class.java).setAction(
                                        "turnOn"
                                    )
                                )
                            } else {
                                activity.showToastRes(R.string.restoreHasBeenCanceled)
                                RestoreUtils.binding.secondaryButton.text = activity.getString(R.string.start)
                                activity.startService(
                                    Intent(
                                        activity, RestoreBackgroundService::class.java
                                    ).setAction("turnOff")
                                )
                                ScreenExit.close(activity)
                            }
                        }
                        // Call logs use the same start/stop toggle, gated on Common.totalCallogs.
                        activity.getString(R.string.callLogs) -> {
                            if (Common.totalCallogs.isEmpty()) {
                                activity.showToast(activity.getString(R.string.thereAreNoCallogsToRestore))
                            } else if (RestoreUtils.binding.secondaryButton.text.toString() == activity.getString(R.string.start)) {
                                activity.updateRequestTypeUi()
                                RestoreUtils.analytics.logEvent("restore_callogs_start_event", Bundle().apply {
                                    putString("type", "")
                                })

                                RestoreUtils.binding.secondaryButton.text = activity.getString(R.string.cancel)
                                activity.startForegroundService(
                                    Intent(activity, RestoreBackgroundService::class.java).setAction(
                                        "turnOn"
                                    )
                                )
                            } else {
                                activity.showToastRes(R.string.restoreHasBeenCanceled)
                                RestoreUtils.binding.secondaryButton.text = activity.getString(R.string.start)
                                activity.startService(
                                    Intent(
                                        activity, RestoreBackgroundService::class.java
                                    ).setAction("turnOff")
                                )
                                ScreenExit.close(activity)
                            }
                        }
                        // SMS neither flips the button nor starts the service here; it reaches
                        // startSmsRestore only once both conditions below hold.
                        activity.getString(R.string.sms) -> {
                            if (Common.totalSms.isEmpty()) {
                                activity.showToast(activity.getString(R.string.thereAreNoSmsToRestore))
                            } else if (RestoreUtils.binding.secondaryButton.text.toString() == activity.getString(R.string.start)) {
                                activity.updateRequestTypeUi()
                                // There are four cases. Permissions plus default app start the
                                // restore, and permissions without default app ask to become
                                // default. Default app without permissions requests them, and
                                // having neither asks for default app first, leaving permissions
                                // for a later pass.
                                if (AppUtils.hasSmsPermissions(activity, activity)) {
                                    if (activity.isDefaultSmsApp()) {
                                        activity.startSmsRestore()
                                    } else {
                                        // requestDefaultSmsApp is passed as one dialog action and
                                        // an empty lambda as the other, so only that outcome does
                                        // anything.
                                        activity.showConfirmDialog({ activity.requestDefaultSmsApp() }) {}
                                    }
                                } else if (activity.isDefaultSmsApp()) {
                                    // maxRetries is passed as the request code, so the result
                                    // reaches the activity's onRequestPermissionsResult carrying
                                    // that value.
                                    activity.requestPermissions(
                                        AppUtils.smsPermissions,
                                        activity.maxRetries
                                    )
                                } else activity.showConfirmDialog({ activity.requestDefaultSmsApp() }) {}
                            } else {
                                // Stopping SMS uses the same toast, reset, turnOff and close
                                // sequence as the other types.
                                activity.showToastRes(R.string.restoreHasBeenCanceled)
                                RestoreUtils.binding.secondaryButton.text = activity.getString(R.string.start)
                                activity.startService(
                                    Intent(
                                        activity, RestoreBackgroundService::class.java
                                    ).setAction("turnOff")
                                )
                                ScreenExit.close(activity)
                            }
                        }
                        else -> {
                            // Every other request type is treated as a media restore, with no
                            // emptiness check before startRestore.
                            RestoreUtils.analytics.logEvent("restore_media_files_start_event", Bundle().apply {
                                putString("type", "")
                            })
                            activity.startRestore(imageList)
                        }
                    }
                }, 2
            ))
            // show is called only after the callback is set, so the ad's events reach the restore
            // branching.
            adLoader.show(activity)
        } else when (Common.currentRequestType) {
            // With no ad loaded, the same decisions run immediately, in the same order as inside
            // the callback.
            activity.getString(R.string.contacts) -> {
                // An empty Common.listdataContacts stops here with a toast, whatever the button
                // reads.
                if (Common.listdataContacts.isEmpty()) {
                    activity.showToast(activity.getString(R.string.thereAreNoContactsToRestore))
                } else if (RestoreUtils.binding.secondaryButton.text.toString() == activity.getString(R.string.start)) {
                    // This is the start branch: it logs, refreshes the UI, flips the button to
                    // cancel and asks the service to turn on.
                    RestoreUtils.analytics.logEvent("restore_contacts_start_event", Bundle().apply {
                        putString("type", "")
                    })

                    activity.updateRequestTypeUi()
                    RestoreUtils.binding.secondaryButton.text = activity.getString(R.string.cancel)
                    // Launched as a foreground service, which must then promote itself with
                    // startForeground.
                    activity.startForegroundService(
                        Intent(activity, RestoreBackgroundService::class.java).setAction("turnOn")
                    )
                } else {
                    // Stop branch, taken whenever the button text is not the start string.
                    activity.showToastRes(R.string.restoreHasBeenCanceled)
                    RestoreUtils.binding.secondaryButton.text = activity.getString(R.string.start)
                    activity.startService(
                        Intent(
                            activity,
                            RestoreBackgroundService::class.java
                        ).setAction("turnOff")
                    )
                    // The screen closes only after turnOff has been requested.
                    ScreenExit.close(activity)
                }
            }
            // Calendar again, gated on Common.totalEvents.
            activity.getString(R.string.calendar) -> {
                if (Common.totalEvents.isEmpty()) {
                    activity.showToast(activity.getString(R.string.thereAreNoCalendarToRestore))
                } else if (RestoreUtils.binding.secondaryButton.text.toString() == activity.getString(R.string.start)) {
                    activity.updateRequestTypeUi()
                    RestoreUtils.analytics.logEvent("restore_calendar_start_event", Bundle().apply {
                        putString("type", "")
                    })

                    RestoreUtils.binding.secondaryButton.text = activity.getString(R.string.cancel)
                    activity.startForegroundService(
                        Intent(activity, RestoreBackgroundService::class.java).setAction("turnOn")
                    )
                } else {
                    activity.showToastRes(R.string.restoreHasBeenCanceled)
                    RestoreUtils.binding.secondaryButton.text = activity.getString(R.string.start)
                    activity.startService(
                        Intent(
                            activity,
                            RestoreBackgroundService::class.java
                        ).setAction("turnOff")
                    )
                    ScreenExit.close(activity)
                }
            }
            // Call logs, gated on Common.totalCallogs.
            activity.getString(R.string.callLogs) -> {
                if (Common.totalCallogs.isEmpty()) {
                    activity.showToast(activity.getString(R.string.thereAreNoCallogsToRestore))
                } else if (RestoreUtils.binding.secondaryButton.text.toString() == activity.getString(R.string.start)) {
                    activity.updateRequestTypeUi()
                    RestoreUtils.analytics.logEvent("restore_callogs_start_event", Bundle().apply {
                        putString("type", "")
                    })

                    RestoreUtils.binding.secondaryButton.text = activity.getString(R.string.cancel)
                    activity.startForegroundService(
                        Intent(activity, RestoreBackgroundService::class.java).setAction("turnOn")
                    )
                } else {
                    activity.showToastRes(R.string.restoreHasBeenCanceled)
                    RestoreUtils.binding.secondaryButton.text = activity.getString(R.string.start)
                    activity.startService(
                        Intent(
                            activity,
                            RestoreBackgroundService::class.java
                        ).setAction("turnOff")
                    )
                    ScreenExit.close(activity)
                }
            }
            // SMS without an ad uses the same permission and default-app checks as inside the
            // callback, with no button change on start.
            activity.getString(R.string.sms) -> {
                if (Common.totalSms.isEmpty()) {
                    activity.showToast(activity.getString(R.string.thereAreNoSmsToRestore))
                } else if (RestoreUtils.binding.secondaryButton.text.toString() == activity.getString(R.string.start)) {
                    activity.updateRequestTypeUi()
                    // Only this case, holding permissions while being the default SMS app, starts
                    // the SMS restore directly.
                    if (AppUtils.hasSmsPermissions(activity, activity)) {
                        if (activity.isDefaultSmsApp()) {
                            activity.startSmsRestore()
                        } else {
                            activity.showConfirmDialog(
                                { activity.requestDefaultSmsApp() }) {}
                        }
                    } else if (activity.isDefaultSmsApp())
                        // The permission result is delivered with activity.maxRetries as its
                        // request code.
                        activity.requestPermissions(
                            AppUtils.smsPermissions,
                            activity.maxRetries
                        )
                    else activity.showConfirmDialog(
                        { activity.requestDefaultSmsApp() }) {}
                } else {
                    // Stopping SMS sends turnOff and closes the screen, like the other types.
                    activity.showToastRes(R.string.restoreHasBeenCanceled)
                    RestoreUtils.binding.secondaryButton.text = activity.getString(R.string.start)
                    activity.startService(
                        Intent(
                            activity,
                            RestoreBackgroundService::class.java
                        ).setAction("turnOff")
                    )
                    ScreenExit.close(activity)
                }
            }
            else -> {
                // Fallback file restore: it logs its start event, then hands imageList to
                // startRestore unchanged, even if the list is empty.
                RestoreUtils.analytics.logEvent("restore_files_start_event",
                    Bundle().apply {
                        putString("type", "")
                    })
                activity.startRestore(imageList)
            }
        }
    }
}
