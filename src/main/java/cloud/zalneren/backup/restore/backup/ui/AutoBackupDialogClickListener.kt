/*
 * Handles button clicks in the auto-backup dialogs, with the action fixed at construction by kind.
 * The save path reads the checkboxes from the activity's OptionsLayoutBinding into the shared
 * selection list in Common. It then writes state through AppHelper, PathPreferences and Common,
 * and enqueues periodic WorkManager work under the unique name "AUTOBACKUP". The cancel path
 * blanks the stored schedule, resets Common and the radio buttons, and cancels that same unique
 * work. activity.binding must be an OptionsLayoutBinding for kinds 0 and 1. Kind 0 also needs
 * Common's repeat interval to be set beforehand.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.content.SharedPreferences
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import app.work.util.AppHelper

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.FunctionObserver
import cloud.zalneren.backup.restore.backup.worker.AutoBackupWorkerClass
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.PathPreferences
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.extentions.runDelayed
import cloud.zalneren.backup.restore.utils.extentions.showToast

import androidx.core.os.bundleOf

import app.ui.binding.OptionsLayoutBinding

import java.util.concurrent.TimeUnit
import cloud.zalneren.backup.restore.utils.ScreenExit

/**
 * Kind 0 is the two-argument constructor's default. Kind 0 saves the selection and schedules
 * periodic backup. Kind 1 clears the saved schedule and cancels the work. Any other kind (update)
 * requests storage permission and opens the interval dialog again.
 */
class AutoBackupDialogClickListener: View.OnClickListener {
    private var kind=0
    private lateinit var dialog: AlertDialog
    private lateinit var activity: AutoBackupActivity
    /**
     * Both constructors assign dialog and activity, so the lateinit fields are always initialised
     * before onClick can run.
     */
    constructor(activity: AutoBackupActivity, dialog: AlertDialog) {
        this.activity = activity
        this.dialog = dialog
    }
    constructor(dialog: AlertDialog, activity: AutoBackupActivity,kind:Int) {
        this.kind = kind
        this.dialog = dialog
        this.activity = activity
    }

    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                val binding = activity.binding as OptionsLayoutBinding
                // The list is shared through Common and reused across saves, so it is emptied
                // first; otherwise categories unchecked since the last save would stay in it.
                if (!Common.getSelectedCategoryAutoList().isEmpty()) {
                    Common.getSelectedCategoryAutoList().clear()
                }

                // Each checked box appends one entry. The list order follows these ifs (SMS,
                // contacts, call logs, calendar, apps, photos, audio, documents, APKs, archives),
                // not the order of the box names.
                if(binding.checkTen.isChecked)
                    Common.getSelectedCategoryAutoList().add(activity.getString(com.bumptech.glide.c_2.e0(RequestType.SMS)))
                if(binding.checkSeven.isChecked)
                    Common.getSelectedCategoryAutoList().add(activity.getString(com.bumptech.glide.c_2.e0(RequestType.CONTACTS)))
                if(binding.checkSix.isChecked)
                    Common.getSelectedCategoryAutoList().add(activity.getString(com.bumptech.glide.c_2.e0(RequestType.CALLOGS)))
                if(binding.checkFive.isChecked)
                    Common.getSelectedCategoryAutoList().add(activity.getString(com.bumptech.glide.c_2.e0(RequestType.CALENDAR)))
                if(binding.checkTwo.isChecked)
                    Common.getSelectedCategoryAutoList().add(activity.getString(com.bumptech.glide.c_2.e0(RequestType.APP)))
                if(binding.checkNine.isChecked)
                    Common.getSelectedCategoryAutoList().add(activity.getString(com.bumptech.glide.c_2.e0(RequestType.PHOTOS)))
                if(binding.checkFour.isChecked)
                    Common.getSelectedCategoryAutoList().add(activity.getString(com.bumptech.glide.c_2.e0(RequestType.AUDIOS)))
                if(binding.checkEight.isChecked)
                    Common.getSelectedCategoryAutoList().add(activity.getString(com.bumptech.glide.c_2.e0(RequestType.DOCUMENTS)))
                if(binding.checkOne.isChecked)
                    Common.getSelectedCategoryAutoList().add(activity.getString(com.bumptech.glide.c_2.e0(RequestType.APKS)))
                if(binding.checkThree.isChecked)
                    Common.getSelectedCategoryAutoList().add(activity.getString(com.bumptech.glide.c_2.e0(RequestType.ARCHIVES)))

                // With no category checked, nothing is stored or scheduled and a toast asks for
                // one. The steps after this if/else run only when work was scheduled.
                if (!Common.getSelectedCategoryAutoList().isEmpty()) {
                    // These Common flags and the "update" label are set before
                    // AppHelper.saveAutoBackupState is called with the activity.
                    Common.setNotManualBackup(true)
                    Common.setFirst(true)
                    Common.setSchedualed(true)
                    binding.descText.setText(activity.resources.getString(R.string.update))
                    AppHelper.saveAutoBackupState(activity)
                    // The selection is persisted as a JSON array under "AutoSelectionKey", which AutoBackupWorkerClass reads.
                    val json = PathPreferences.gson.toJson(Common.getSelectedCategoryAutoList())
                    PathPreferences.getPreferences(activity).edit().putString("AutoSelectionKey", json).apply()
                    // The !! throws NullPointerException when no interval was stored. toLong below
                    // throws NumberFormatException on a non-numeric value, including the empty
                    // string that kind 1 stores. For example, "24" gives a 24-hour period.
                    val repeatInter: String = Common.getRepeatInterval()!!
                    // The AUTOBACKUP tag lets this work be found or cancelled by tag. It is one
                    // unique work, so saving again (an update) replaces the schedule.
                    val saveRequest = PeriodicWorkRequest.Builder(AutoBackupWorkerClass::class.java, repeatInter.toLong(), TimeUnit.HOURS).addTag("AUTOBACKUP").build()
                    WorkManager.getInstance(activity).enqueueUniquePeriodicWork("AUTOBACKUP", ExistingPeriodicWorkPolicy.UPDATE, saveRequest)
                    // The observer is tied to the activity's lifecycle, and the activity finishes
                    // a few lines below, so it only sees results delivered before the activity is
                    // destroyed.
                    WorkManager.getInstance(activity.applicationContext).getWorkInfoByIdLiveData(saveRequest.id)
                        .observe(activity, FunctionObserver(2, AutoBackupActivity.CallWorkerResult))
                } else {
                    activity.showToast(activity.getString(R.string.pleaseSelectAnyCategory))
                    dialog.dismiss()
                    // Returning here skips the analytics event and finish(), so the user stays on
                    // the screen to pick a category.
                    return
                }
                val bundle = bundleOf("type" to "auto_backup_set_event")
                activity.analytics.logEvent("auto_backup_set_event", bundle)
                activity.showToast(activity.getString(R.string.autoBackupHasBeenScheduled))
                dialog.dismiss()
                activity.finish()
                ScreenExit.close(activity)
            }
            1 -> {
                dialog.dismiss()
                val binding = activity.binding as OptionsLayoutBinding
                binding.descText.text = activity.resources.getString(R.string.start)
                // The stored schedule is blanked directly in the "autoBackupStateDetails" file.
                // Booleans are kept as the strings "false", not as boolean values.
                val prefs: SharedPreferences = activity.getSharedPreferences("autoBackupStateDetails", AppCompatActivity.MODE_PRIVATE)
                val editor = prefs.edit()
                editor.putString("scheduleId", "")
                editor.putString("name", "")
                editor.putString("isGoogle", "false")
                editor.putString("isDropBox", "false")
                editor.putString("isWifi", "false")
                editor.putString("isBoth", "false")
                editor.putString("isSchedualed", "false")
                editor.putString("repeatInterval", "")
                editor.apply()
                // The in-memory state and the radios are reset to match: Wi-Fi is on, both cloud
                // targets are off, and every interval flag is false.
                Common.setWifi(true)
                binding.radioSix.isChecked =(true)
                binding.radioOne.isChecked=(false)
                binding.radioFour.isChecked=(false)
                Common.setGoogleDrive(false)
                Common.setGoogleDriveBackup(false)
                Common.setDropBox(false)
                Common.setDropBoxBackup(false)
                Common.setWeekly(false)
                Common.setDaily(false)
                Common.setFortnightly(false)
                Common.setMonthly(false)
                Common.setSchedualed(false)
                Common.repeatInterval = ""
                AppHelper.saveAutoBackupState(activity)
                // Cancelling by the unique name matches the name kind 0 enqueues with, so any
                // schedule made by that path is removed.
                WorkManager.getInstance(activity).cancelUniqueWork("AUTOBACKUP")
                // The cancel confirmation action runs one second (1000 ms) after the work is
                // cancelled.
                activity.runDelayed(1000L, AutoBackupActivity.CancelConfirmationAction(activity))
            }
            else -> {
                dialog.dismiss()
                // The permission request starts, and the interval dialog opens straight after it
                // without waiting for the permission result.
                activity.requestStoragePermission()
                // The update goes through the interval dialog again, whose OK saves and reschedules.
                activity.showBackupIntervalDialog()
            }
        }
    }
}
