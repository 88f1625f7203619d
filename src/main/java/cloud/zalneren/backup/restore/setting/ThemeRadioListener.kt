/*
 * Reacts to radio-group changes on the settings screen in one of two modes set at construction. In
 * mode 0, the checked button's text selects one of three exclusive flags in Common (weekly,
 * monthly or never), and then activity.scheduleReminder is called. In other modes only a button
 * the user has pressed does anything. The light theme writes ThemeState false to the ThemeDetails
 * preferences. The dark theme writes true only after a check, and otherwise opens the buy dialog;
 * both theme writes then call SettingsActivity.applyNightMode.
 */
package cloud.zalneren.backup.restore.setting

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.showBuyDialog
import com.google.android.gms.internal.consent_sdk.z_2
import okio.i_2

class ThemeRadioListener(val activity: SettingsActivity, val type: Int) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
        when (type) {
            // 0: backup frequency, otherwise app theme
            0 -> {
                // Buttons are matched by their visible text against string resources, so matching
                // follows the current locale; text that matches none changes nothing and schedules
                // nothing.
                val radioButton = activity.findViewById<View>(i) as RadioButton
                if (radioButton.text == activity.resources.getString(R.string.weekly)) {
                    // Each branch clears the other two flags before setting its own, so exactly
                    // one stays true, and only then calls scheduleReminder.
                    Common.isNever = false
                    Common.isMonthly = false
                    Common.isWeekly = true
                    activity.scheduleReminder()
                } else if (radioButton.text == activity.resources.getString(R.string.never)) {

                    Common.isWeekly = false
                    Common.isMonthly = false
                    Common.isNever = true
                    activity.scheduleReminder()
                } else if (radioButton.text == activity.resources.getString(R.string.monthly)) {

                    Common.isWeekly = false
                    Common.isNever = false
                    Common.isMonthly = true
                    activity.scheduleReminder()
                }
            }

            else -> {
                val radioButton = activity.findViewById<View>(i) as RadioButton
                // A programmatic check normally leaves isPressed false, so only a touch by the
                // user can change the theme preference.
                if (radioButton.isPressed) {
                    if (radioButton.text == activity.resources.getString(R.string.lightTheme)) {
                        // Mode 0 is Context.MODE_PRIVATE, and the dark branch below writes to the
                        // same file and key.
                        val preferences = activity.getSharedPreferences("ThemeDetails", 0)
                        val editor = preferences.edit()

                        editor.putBoolean("ThemeState", false)
                        editor.apply()
                        SettingsActivity.applyNightMode(i_2.i(activity))


                    } else if (radioButton.text == activity.resources.getString(R.string.darkTheme)) {
                        // When the dark_theme boolean read through z_2.g(activity) is false and
                        // z_2.a(activity) is also false, the buy dialog opens and no preference is
                        // written.
                        if (!z_2.g(activity).getBoolean("dark_theme", false) && !z_2.a(activity)) {
                            showBuyDialog(
                                activity,
                                activity.getString(R.string.darkTheme),
                                activity.getString(R.string.itsAPremiumFeature),
                                activity.darkTheme,
                                cloud.zalneren.backup.restore.R.raw.premium_lottie,
                                {
                                    // This is the buy dialog's first callback; the second is an
                                    // empty lambda.
                                    i_2.B(activity, "dark_theme")
                                },
                                {}
                            )
                        } else {
                            val preferences = activity.getSharedPreferences("ThemeDetails", 0)
                            val editor = preferences.edit()
                            editor.putBoolean("ThemeState", true)
                            // apply() updates the in-memory preferences at once and saves to disk
                            // in the background, so a read right after this sees true.
                            editor.apply()
                            SettingsActivity.applyNightMode(i_2.i(activity))
                        }
                    }
                }
            }
        }
    }
}
