/*
 * Reacts to a category switch on BackupAllSelectionActivity being turned on, with the index fixing
 * which switch: 0 SMS, 1 contacts, 2 calendar, 3 call logs, 4 audios, 5 documents, 6 app, 7 APKs,
 * and 8 or any other value archives. Turning a switch off does nothing in any branch. The SMS,
 * contacts, calendar and call log cases either proceed when the AppUtils permission check passes
 * or ask the system for the matching permissions, each under its own request code. The file
 * categories need no check and just keep their switch on.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.widget.CompoundButton
import app.ui.binding.BackupAllSelectionBinding
import cloud.zalneren.backup.restore.base.ui.AppUtils
import cloud.zalneren.backup.restore.utils.extentions.isDefaultSmsApp
import cloud.zalneren.backup.restore.utils.extentions.showConfirmDialog

// index selects the category switch this listener serves
class CategoryPermissionListener(private val activity: BackupAllSelectionActivity, private val index:Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(v: CompoundButton, isChecked: Boolean) {

        when (index){
            0->{
                // SMS has four outcomes, set by whether the SMS permissions are held and whether
                // this app is the default SMS app; only the held-and-default case calls
                // requestSwitchPermission without a dialog.
                if (isChecked){
                    if (AppUtils.hasSmsPermissions(activity, activity)) {
                        if (activity.isDefaultSmsApp()) {
                            activity.requestSwitchPermission()

                        } else {

                            // The first callback continues with the switch permission request; the
                            // second turns the SMS switch back off, so declining does not leave it
                            // checked without the request.
                            activity.showConfirmDialog({
                                activity.requestSwitchPermission()
                            }, {
                                val binding = activity.getBinding() as BackupAllSelectionBinding
                                binding.smsSwitch.isChecked = false
                            })
                        }
                    } else if (activity.isDefaultSmsApp()) {
                        // Request code 60 tags this request so the activity's permission result
                        // callback can tell it apart from contacts (30), calendar (40) and call
                        // logs (50).
                        activity.requestPermissions(
                            AppUtils.smsPermissions,
                            60
                        )
                    } else {
                        // Same dialog pair as above, except that the first callback asks for the
                        // SMS permissions instead.
                        activity.showConfirmDialog({
                            activity.requestPermissions(
                                AppUtils.smsPermissions,
                                60
                            )
                        }, {
                            val binding = activity.getBinding() as BackupAllSelectionBinding
                            binding.smsSwitch.isChecked = false
                        })

                    }

                }
            }
            1->{
                if (isChecked) {
                    if (AppUtils.hasContactsPermissions(activity, activity)) {
                        val binding = activity.getBinding() as BackupAllSelectionBinding
                        // Assigning true to a switch that is already checked leaves its state
                        // unchanged, so CompoundButton does not call this listener again.
                        binding.contactsSwitch.isChecked = true
                    } else {
                        activity.requestPermissions(
                            AppUtils.contactsPermissions,
                            30
                        )
                    }
                }
            }
            2->{
                if (isChecked) {
                    if (AppUtils.hasCalendarPermissions(activity, activity)) {
                        val binding = activity.getBinding() as BackupAllSelectionBinding
                        binding.calendarSwitch.isChecked = true
                    } else {
                        activity.requestPermissions(
                            AppUtils.calendarPermissions,
                            40
                        )
                    }
                }


            }
            3->{
                if (isChecked) {
                    if (AppUtils.hasCallLogPermissions(activity, activity)) {
                        val binding = activity.getBinding() as BackupAllSelectionBinding
                        binding.callLogsSwitch.isChecked = true
                    } else {
                        activity.run {
                            requestPermissions(
                                AppUtils.callLogPermissions,
                                50
                            )
                        }
                    }
                }
            }
            // Cases 4 to 8 need no permission check and only keep their switch checked.
            4->{
                if (isChecked) {
                    val binding = activity.getBinding() as BackupAllSelectionBinding
                    binding.audiosSwitch.isChecked = true
                }

            }
            5->{
                if (isChecked) {
                    val binding = activity.getBinding() as BackupAllSelectionBinding
                    binding.documentsSwitch.isChecked = true
                }


            }
            6->{
                if (isChecked) {
                    val binding = activity.getBinding() as BackupAllSelectionBinding
                    binding.appSwitch.isChecked = true
                }


            }
            7->{
                if (isChecked) {
                    val binding = activity.getBinding() as BackupAllSelectionBinding
                    binding.apksSwitch.isChecked = true
                }

            }
            else->{
                if (isChecked) {
                    val binding = activity.getBinding() as BackupAllSelectionBinding
                    binding.archivesSwitch.isChecked = true
                }

            }
        }
       }
  }
