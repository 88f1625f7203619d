/*
 * Reacts to radio selections on the auto-backup screen. Action 0 handles the schedule frequency
 * group, and every other action handles the network type group. Each run finds the chosen
 * RadioButton by checkedId and compares its label with string resources. It then resets the
 * group's three radio tints, highlights the card matching the label while giving the other two the
 * plain color, and writes the choice into Common flags. Matching is done by display text, so the
 * flags depend on the labels equalling the resource strings exactly.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.RadioButton
import android.widget.RadioGroup
import app.ui.binding.OptionsLayoutBinding
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common

/**
 * Every branch casts activity.binding to OptionsLayoutBinding and writes flags on the shared
 * Common object, so a choice made here is what later readers of those flags see.
 */
class AutoBackupRadioListener(val activity: AutoBackupActivity, val action :Int) : RadioGroup.OnCheckedChangeListener {

    /**
     * group is not used; the button is looked up in the whole activity.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when(action){
            0->{
                run {

                    // checkedId must name a RadioButton present in the activity's layout.
                    val radio: RadioButton = activity.findViewById(checkedId)

                    // This flag is written here and again below with the same comparison, so this
                    // earlier write does not change the final value.
                    Common.isDaily = radio.text == activity.resources.getString(R.string.daily)

                    // All three radios get the same literal color the chosen one gets below, so
                    // after this step every radio in the group has one tint.
                    val tintColor = Color.parseColor("#3845AB")
                    (activity.binding as OptionsLayoutBinding).radioTwo.buttonTintList =
                        ColorStateList.valueOf(tintColor)
                    (activity.binding as OptionsLayoutBinding).radioFive.buttonTintList =
                        ColorStateList.valueOf(tintColor)
                    (activity.binding as OptionsLayoutBinding).radioThree.buttonTintList =
                        ColorStateList.valueOf(tintColor)

                    // Daily highlights cardTwelve and gives cardSeventeen and cardFourteen the
                    // plain color.
                    if (radio.text == activity.resources.getString(R.string.daily)) {
                        radio.buttonTintList =
                            ColorStateList.valueOf(Color.parseColor("#3845AB"))
                        (activity.binding as OptionsLayoutBinding).cardTwelve.setCardBackgroundColor(
                            activity.getColor(R.color.card_selected_cb_background)
                        )
                        (activity.binding as OptionsLayoutBinding).cardSeventeen.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )
                        (activity.binding as OptionsLayoutBinding).cardFourteen.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )
                    } else if (radio.text == activity.resources.getString(R.string.weekly)) {
                        // Weekly highlights cardSeventeen and gives cardFourteen and cardTwelve
                        // the plain color.
                        radio.buttonTintList =
                            ColorStateList.valueOf(Color.parseColor("#3845AB"))
                        (activity.binding as OptionsLayoutBinding).cardSeventeen.setCardBackgroundColor(
                            activity.getColor(R.color.card_selected_cb_background)
                        )
                        (activity.binding as OptionsLayoutBinding).cardFourteen.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )
                        (activity.binding as OptionsLayoutBinding).cardTwelve.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )

                    } else if (radio.text == activity.resources.getString(R.string.fortnightly)) {

                        // Fortnightly highlights cardFourteen. A label matching none of the three
                        // strings changes no card but still sets all three flags below to false.
                        radio.buttonTintList =
                            ColorStateList.valueOf(Color.parseColor("#3845AB"))
                        (activity.binding as OptionsLayoutBinding).cardFourteen.setCardBackgroundColor(
                            activity.getColor(R.color.card_selected_cb_background)
                        )
                        (activity.binding as OptionsLayoutBinding).cardSeventeen.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )
                        (activity.binding as OptionsLayoutBinding).cardTwelve.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )

                    }



                    // Exactly one of the three flags is true when the label matches a resource
                    // string. For example, a weekly pick gives isWeekly true, isDaily false and
                    // isFortnightly false.
                    Common.isWeekly = radio.text == activity.resources.getString(R.string.weekly)
                    Common.isDaily = radio.text == activity.resources.getString(R.string.daily)
                    Common.isFortnightly =
                        radio.text == activity.resources.getString(R.string.fortnightly)

                }

            }

            else->{
                run {

                    val radio: RadioButton = activity.findViewById(checkedId)

                    // As with isDaily, isWifi is written twice with the same comparison.
                    Common.isWifi = radio.text == activity.resources.getString(R.string.wifi)

                    // Same reset as in the frequency group: radioSix, radioFour and radioOne all
                    // get one tint.
                    val tintColor = Color.parseColor("#3845AB")

                    (activity.binding as OptionsLayoutBinding).radioSix.buttonTintList =
                        ColorStateList.valueOf(tintColor)
                    (activity.binding as OptionsLayoutBinding).radioFour.buttonTintList =
                        ColorStateList.valueOf(tintColor)
                    (activity.binding as OptionsLayoutBinding).radioOne.buttonTintList =
                        ColorStateList.valueOf(tintColor)

                    // Wi-Fi highlights cardEighteen and gives cardFifteen and cardEight the plain
                    // color.
                    if (radio.text == activity.resources.getString(R.string.wifi)) {
                        radio.buttonTintList =
                            ColorStateList.valueOf(Color.parseColor("#3845AB"))
                        (activity.binding as OptionsLayoutBinding).cardEighteen.setCardBackgroundColor(
                            activity.getColor(R.color.card_selected_cb_background)
                        )
                        (activity.binding as OptionsLayoutBinding).cardFifteen.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )
                        (activity.binding as OptionsLayoutBinding).cardEight.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )
                    } else if (radio.text == activity.resources.getString(R.string.mobileData)) {
                        // Mobile data highlights cardFifteen. It sets no flag of its own, so it
                        // shows up only as isWifi and isBoth both being false.
                        radio.buttonTintList =
                            ColorStateList.valueOf(Color.parseColor("#3845AB"))
                        (activity.binding as OptionsLayoutBinding).cardFifteen.setCardBackgroundColor(
                            activity.getColor(R.color.card_selected_cb_background)
                        )
                        (activity.binding as OptionsLayoutBinding).cardEighteen.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )
                        (activity.binding as OptionsLayoutBinding).cardEight.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )


                    } else if (radio.text == activity.resources.getString(R.string.both)) {
                        // Both highlights cardEight and gives cardFifteen and cardEighteen the
                        // plain color.
                        radio.buttonTintList =
                            ColorStateList.valueOf(Color.parseColor("#3845AB"))
                        (activity.binding as OptionsLayoutBinding).cardEight.setCardBackgroundColor(
                            activity.getColor(R.color.card_selected_cb_background)
                        )
                        (activity.binding as OptionsLayoutBinding).cardFifteen.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )
                        (activity.binding as OptionsLayoutBinding).cardEighteen.setCardBackgroundColor(
                            activity.getColor(
                                R.color.card_background
                            )
                        )


                    }


                    Common.isWifi = radio.text == activity.resources.getString(R.string.wifi)
                    Common.isBoth = radio.text == activity.resources.getString(R.string.both)

                    // The raw label is stored too, so backupTypeString holds whatever text the
                    // chosen radio shows, even text matching none of the three strings.
                    Common.backupTypeString = radio.text.toString()
                }

            }
        }
    }

}
