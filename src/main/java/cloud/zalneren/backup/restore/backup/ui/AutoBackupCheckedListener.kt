/*
 * Drives the option cards of the auto-backup screen: one listener is built per card with an
 * integer action, and each checked change sets a paired checkbox and paints the matching card in
 * the selected or the plain background color. Actions 1 to 5 do this straight away. Actions 6, 7,
 * 0 and any other value first look at SMS, contacts, call log or calendar permissions when
 * checked. When those are missing, they hand off to a permission request or to a confirm dialog
 * instead. Unchecking never looks at permissions: it always clears the checkbox and restores the
 * plain color.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.widget.CompoundButton
import app.ui.binding.OptionsLayoutBinding
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.AppUtils
import cloud.zalneren.backup.restore.utils.extentions.isDefaultSmsApp
import cloud.zalneren.backup.restore.utils.extentions.showConfirmDialog

/**
 * Holds the activity to reach its binding and helpers. Every branch casts activity.binding to
 * OptionsLayoutBinding, so a binding of any other type throws ClassCastException on the first
 * change.
 */
class AutoBackupCheckedListener(val activity: AutoBackupActivity, val action : Int) : CompoundButton.OnCheckedChangeListener{
    /**
     * Only isChecked is read and buttonView is ignored, so a given action has the same effect
     * whichever button fires it.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The action picks the checkbox and card pair, and the pairing does not follow the names:
        // action 1 drives checkTwo with cardFive, while action 4 drives checkOne with cardFour.
        when(action){
            1->{
                run {
                    if (isChecked) {
                        (activity.binding as OptionsLayoutBinding).checkTwo.isChecked = true
                        (activity.binding as OptionsLayoutBinding).cardFive.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_selected_cb_background
                            )
                        )
                    } else {
                        (activity.binding as OptionsLayoutBinding).checkTwo.isChecked = false

                        (activity.binding as OptionsLayoutBinding).cardFive.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )
                    }
                }

            }

            // Action 2 pairs checkFour with cardSeven, with no permission check.
            2->{
                run {

                    if (isChecked) {
                        (activity.binding as OptionsLayoutBinding).checkFour.isChecked = true
                        (activity.binding as OptionsLayoutBinding).cardSeven.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_selected_cb_background
                            )
                        )
                    } else {
                        (activity.binding as OptionsLayoutBinding).checkFour.isChecked = false
                        (activity.binding as OptionsLayoutBinding).cardSeven.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background

                            )
                        )
                    }
                }

            }

            // Action 3 pairs checkThree with cardSix, again without any permission check.
            3->{
                run {

                    if (isChecked) {
                        (activity.binding as OptionsLayoutBinding).checkThree.isChecked = true
                        (activity.binding as OptionsLayoutBinding).cardSix.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_selected_cb_background
                            )
                        )
                    } else {
                        (activity.binding as OptionsLayoutBinding).checkThree.isChecked = false
                        (activity.binding as OptionsLayoutBinding).cardSix.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background

                            )
                        )
                    }
                }

            }


            // Action 4 pairs checkOne with cardFour.
            4->{
                run {

                    if (isChecked) {
                        (activity.binding as OptionsLayoutBinding).checkOne.isChecked = true
                        (activity.binding as OptionsLayoutBinding).cardFour.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_selected_cb_background
                            )
                        )
                    } else {
                        (activity.binding as OptionsLayoutBinding).checkOne.isChecked = false
                        (activity.binding as OptionsLayoutBinding).cardFour.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background

                            )
                        )
                    }
                }

            }

            // Action 5 pairs checkEight with cardThirteen. It is the last of the branches that
            // mark their card directly.
            5->{
                run {

                    if (isChecked) {
                        (activity.binding as OptionsLayoutBinding).checkEight.isChecked = true
                        (activity.binding as OptionsLayoutBinding).cardThirteen.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_selected_cb_background
                            )
                        )
                    } else {
                        (activity.binding as OptionsLayoutBinding).checkEight.isChecked = false
                        (activity.binding as OptionsLayoutBinding).cardThirteen.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )
                    }
                }

            }

            // Action 6 is the SMS option, using checkTen and cardSixteen. When checked, it splits
            // four ways on whether SMS permissions are held and whether this app is the default
            // SMS app. None of those four paths marks checkTen or cardSixteen here; only
            // unchecking touches them.
            6->{
                run {

                    if (isChecked) {
                        if (AppUtils.hasSmsPermissions(
                                activity,
                                activity
                            )
                        ) {
                            // Permissions are held and this is the default SMS app, so the next
                            // step is the activity's storage permission request.
                            if (activity.isDefaultSmsApp()) {
                                activity.requestStoragePermission()
                            } else {
                                // Permissions are held but this is not the default SMS app: a
                                // confirm dialog is shown with SmsRoleAction and ClearSelectionA
                                // as its two actions.
                                activity.showConfirmDialog(
                                    AutoBackupActivity.SmsRoleAction(activity),
                                    AutoBackupActivity.ClearSelectionA(activity)
                                )

                            }
                        } else if (activity.isDefaultSmsApp()) {
                            // Permissions are missing but this is already the default SMS app. The
                            // SMS permissions are requested, and the result returns to the
                            // activity under request code 60.
                            activity.requestPermissions(
                                AppUtils.smsPermissions,
                                60
                            )
                        } else {
                            // Neither permissions nor the default SMS role: the same dialog call
                            // is made, but with SmsRoleAction1 and ClearSelectionB, so two
                            // different dialog pairings can come out of the four-way split.
                            activity.showConfirmDialog(
                                AutoBackupActivity.SmsRoleAction1(activity),
                                AutoBackupActivity.ClearSelectionB(activity)
                            )

                        }
                    } else {
                        (activity.binding as OptionsLayoutBinding).checkTen.isChecked = false
                        (activity.binding as OptionsLayoutBinding).cardSixteen.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )
                    }
                }

            }

            // Action 7 is the contacts option, using checkSeven and cardEleven. The card is marked
            // only when contacts permissions are already held.
            7->{
                run {

                    if (isChecked) {
                        if (AppUtils.hasContactsPermissions(
                                activity,
                                activity
                            )
                        ) {
                            (activity.binding as OptionsLayoutBinding).checkSeven.isChecked = true
                            (activity.binding as OptionsLayoutBinding).cardEleven.setCardBackgroundColor(
                                activity.getColor(
                                    R.color.card_selected_cb_background
                                )
                            )
                        } else {
                            // Without the permissions, checkSeven and cardEleven are left
                            // untouched and the request goes out with code 30.
                            activity.requestPermissions(
                                AppUtils.contactsPermissions,
                                30
                            )
                        }
                    } else {
                        (activity.binding as OptionsLayoutBinding).checkSeven.isChecked = false
                        (activity.binding as OptionsLayoutBinding).cardEleven.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background

                            )
                        )
                    }
                }

            }

            // Action 0 is the call log option, using checkSix and cardTen. It follows the same
            // permission-first rule as action 7.
            0->{
                run {

                    if (isChecked) {
                        if (AppUtils.hasCallLogPermissions(
                                activity,
                                activity
                            )
                        ) {
                            (activity.binding as OptionsLayoutBinding).checkSix.isChecked = true
                            (activity.binding as OptionsLayoutBinding).cardTen.setCardBackgroundColor(
                                activity.getColor(
                                    R.color.card_selected_cb_background
                                )
                            )

                        } else {
                            // Missing call log permissions are requested with code 50, and
                            // checkSix and cardTen stay unchanged.
                            activity.requestPermissions(
                                AppUtils.callLogPermissions,
                                50
                            )
                        }
                    } else {
                        (activity.binding as OptionsLayoutBinding).checkSix.isChecked = false
                        (activity.binding as OptionsLayoutBinding).cardTen.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )


                    }
                }

            }
            else->{
                // Every action not matched above lands here, including negative values and values
                // above 7. It drives the calendar option, checkFive with cardNine.
                run {

                    if (isChecked) {
                        if (AppUtils.hasCalendarPermissions(
                                activity,
                                activity
                            )
                        ) {
                            (activity.binding as OptionsLayoutBinding).checkFive.isChecked = true
                            (activity.binding as OptionsLayoutBinding).cardNine.setCardBackgroundColor(
                                activity.getColor(
                                    R.color.card_selected_cb_background
                                )
                            )
                        } else {
                            // Missing calendar permissions are requested with code 40, so the four
                            // permission paths use four distinct codes: 60, 30, 50 and 40.
                            activity.requestPermissions(
                                AppUtils.calendarPermissions,
                                40
                            )
                        }
                    } else {
                        (activity.binding as OptionsLayoutBinding).checkFive.isChecked = false
                        (activity.binding as OptionsLayoutBinding).cardNine.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )
                    }
                }

            }
        }
    }
}
