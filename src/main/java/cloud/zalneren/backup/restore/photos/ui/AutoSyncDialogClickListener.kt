/*
 * Handles taps on the auto-sync dialogs' buttons, choosing the behaviour from the mode fixed at
 * construction. Every branch dismisses the dialog; the cancel and enable branches also update the
 * flags in the shared Common object and the activity's widgets, then call saveSyncSettings, send
 * the background uploader a "turnOff" or "turnOn" action and close the activity. Mode 0 finishes
 * nothing and only hands over to UpdateConfirmationAction after a short delay. Because Common, the
 * binding and a SharedPreferences file are shared with the rest of the screen, the order of writes
 * matters: every flag is set before saveSyncSettings is called.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.AutoImageUploaderBackgroundService
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isServiceRunning
import cloud.zalneren.backup.restore.utils.extentions.runDelayed
import cloud.zalneren.backup.restore.utils.extentions.showToast
import androidx.appcompat.app.AlertDialog
import cloud.zalneren.backup.restore.utils.ScreenExit
import sync.cancelSyncWork
import sync.saveSyncSettings

class AutoSyncDialogClickListener(
    private val dialog: AlertDialog,
    private val activity: AutoSyncActivity,
    private val mode: Int) : View.OnClickListener {

    /**
     * Mode 2 matches neither branch 0 nor 1, so listeners built with this constructor always take
     * the enable-sync path.
     */
    constructor(activity: AutoSyncActivity, dialog: AlertDialog) : this(dialog, activity, 2)

        // 0: confirm a schedule update, 1: cancel the schedule, otherwise: enable photo sync
        override fun onClick(v: View?) {
            when (mode) {
                0 -> {
                    dialog.dismiss()
                    // AutoSyncSignInListener checks this switch on a successful sign-in and
                    // unchecks it on failure, so an unchecked switch leads to the login-required
                    // toast instead of the update action.
                    if (activity.binding.scheduleSwitch.isChecked){
                        // The update action runs 50 ms after dismiss has been called, not inside
                        // this click.
                        activity.runDelayed(50) {
                            UpdateConfirmationAction(activity)()
                        }
                    }else{
                        activity.showToast(activity.getString(R.string.loginRequired))
                    }
                }
                1 -> {
                    dialog.dismiss()
                    activity.binding.scheduleButton.text = activity.resources.getString(R.string.start)
                    // Mode 0 here is Context.MODE_PRIVATE. Every auto-sync key is reset to an
                    // empty string or the string "false", so readers of this file compare strings,
                    // not booleans.
                    val editor = activity.getSharedPreferences("autoBackupStateAutoSyncDetails", 0).edit()
                    editor.putString("scheduleIdAutoSync", "")
                    editor.putString("nameAutoSync", "")
                    editor.putString("isGoogleAutoSync", "false")
                    editor.putString("isDropBoxAutoSync", "false")
                    editor.putString("isWifiAutoSync", "false")
                    editor.putString("isBothAutoSync", "false")
                    editor.putString("isSchedualedAutoSync", "false")
                    editor.putString("repeatIntervalAutoSync", "")
                    editor.putString("backupTypeStringAutoSync", "")
                    editor.apply()
                    // Wi-Fi becomes the selected network again, and the three radio buttons are
                    // set to match that flag.
                    Common.isWifi = true
                    activity.binding.wifiRadio.isChecked = true
                    activity.binding.mobileDataRadio.isChecked = false
                    activity.binding.bothNetworksRadio.isChecked = false
                    Common.isGoogleDrive = false
                    Common.isGoogleDriveBackup = false
                    activity.binding.scheduleSwitch.isChecked = false
                    activity.binding.scheduleSwitch.setTextColor(activity.resources.getColor(R.color.dis))
                    Common.isDropBox = false
                    Common.isDropBoxBackup = false
                    Common.isWeekly = false
                    Common.isDaily = false
                    Common.isFortnightly = false
                    Common.isMonthly = false
                    Common.backupTypeString = ""
                    Common.isSchedualed = false
                    // Both calls come after every Common flag has been cleared, so they see the
                    // cancelled state.
                    saveSyncSettings(activity)
                    cancelSyncWork(activity)
                    // The confirmation action is queued for 1000 ms later, while finish below runs
                    // during this same tap.
                    activity.runDelayed(1000) {
                        CancelConfirmationAction(activity)()
                    }
                    // The turnOff intent is sent only when the uploader service is already
                    // running, so cancelling with no service running sends nothing.
                    if (activity.isServiceRunning(AutoImageUploaderBackgroundService::class.java.name)) {
                        val intent = Intent(activity, AutoImageUploaderBackgroundService::class.java)
                        intent.action = "turnOff"
                        activity.startForegroundService(intent)
                    }
                    activity.finish()
                    ScreenExit.close(activity)
                }
                else -> {
                    // Both flags are set before the turnOn intent is sent to the uploader service.
                    Common.isNotManualBackup = true
                    Common.isFirst = true
                    val intent = Intent(activity, AutoImageUploaderBackgroundService::class.java)
                    intent.action = "turnOn"
                    activity.startForegroundService(intent)
                    // The button now reads Update, and isSchedualed is true before
                    // saveSyncSettings is called.
                    Common.isSchedualed = true
                    activity.binding.scheduleButton.text = activity.resources.getString(R.string.update)
                    saveSyncSettings(activity)
                    common_ads.isFirstTimeUpload = true
                    // The analytics event carries a "type" parameter whose value is always an
                    // empty string.
                    val bundle = Bundle()
                    bundle.putString("type", "")
                    activity.analytics.logEvent("photo_sync_event", bundle)
                    activity.showToast(activity.getString(R.string.photoSyncHaveBeenEnabled))
                    dialog.dismiss()
                    activity.finish()
                    ScreenExit.close(activity)
                }
            }
        }
    }
