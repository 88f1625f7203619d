/*
 * Serves as one click handler for several screens, picking its behaviour by id and casting target
 * to the type that behaviour needs. Id 0 handles a click on the splash activity, and 1 applies a
 * language row picked in settings. Id 2 hides the sort sheet and reports the current format, 3
 * calls U on its target and 4 clears an input field. Id 5 refreshes its target, and any other id
 * toggles password masking for a BackupStarter target.
 */
package cloud.zalneren.backup.restore.base.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import cloud.zalneren.backup.restore.setting.SettingViewHolder
import cloud.zalneren.backup.restore.setting.SettingsActivity
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.SortBottomSheet
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isPrivacyAccepted
import cloud.zalneren.backup.restore.utils.extentions.showPrivacyDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.datepicker.k_2
import helpers.ActivityMessages
import runnables.RecreateRunnable
import kotlin.UninitializedPropertyAccessException
import textfield.BackupStarter
import textfield.InputField
import textfield.Refreshable

/**
 * target is held as Any and only cast inside onClick, so a wrong id and target pairing throws
 * ClassCastException at the first click rather than when the listener is built.
 */
class ClickListener(
    val id: Int,
    val target: Any,
) : View.OnClickListener {

    @Override
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                (target as SplashActivity).apply {
                    // Without privacy acceptance the click only opens the privacy dialog, with
                    // SplashPrivacyDialogueAction passed in for it. No ad or permission check
                    // happens on this path.
                    if (isPrivacyAccepted(this).toString() == "false") {
                        showPrivacyDialog(this, SplashPrivacyDialogueAction(this, this))
                    } else {
                        // If getAppOpenAd throws UninitializedPropertyAccessException, the catch
                        // below also skips checkPermissions, so the click has no further effect.
                        try {
                            // With an ad available, isExit false and isAppOpenFirstOpen set, the ad
                            // is shown and the click ends at the return below. Otherwise
                            // checkPermissions runs.
                            if (getAppOpenAd().isAdAvailable()) {
                                if (!common_ads.isExit) {
                                    if (common_ads.isAppOpenFirstOpen) {
                                        // The analytics event and currentAppOpen = "First" are
                                        // recorded before showAdIfAvailable runs. BackgroundTask
                                        // sets the same pair before loading the first app-open ad.
                                        val bundle = Bundle()
                                        bundle.putString("type", "first_app_open_loaded")
                                        SplashActivity.analytics.logEvent(
                                            "first_app_open_loaded",
                                            bundle
                                        )
                                        common_ads.currentAppOpen = "First"
                                        getAppOpenAd().showAdIfAvailable(this)
                                        return
                                    }
                                }
                            }
                            checkPermissions()
                        } catch (e: UninitializedPropertyAccessException) {
                        }
                    }
                }
            }

            1 -> {
                (target as SettingViewHolder).run {
                    // The display name of the tapped row drives everything below: the label text,
                    // the stored value and the choice of locale code.
                    var textValue = settingItem.name.toString()
                    SettingsActivity.DialogLanguage.dismiss()
                    // SettingsActivity's dialog, binding and activity are reached through the
                    // class, not an instance, so they must already be set by the settings screen
                    // before any row is clicked.
                    SettingsActivity.binding.text2.setText(textValue)

                    val sharedPref =
                        SettingsActivity.activity.getSharedPreferences(
                            "local_pref",
                            Context.MODE_PRIVATE
                        )
                    // The display name itself is written under "local" first. Tapping "Korean",
                    // for example, stores "Korean" here, and the when below then passes "ko" with
                    // the same file name and key.
                    val editor = sharedPref.edit()
                    editor.putString("local", textValue)
                    editor.apply()
                    // Every branch below passes the same file name, mode 0 (the value of
                    // Context.MODE_PRIVATE) and key as the editor above, differing only in the
                    // locale code. A name with no branch gets no call, so for it only the display
                    // name written above is stored.
                    val context = SettingsActivity.activity
                    // Stores the locale code for the chosen language
                    when (textValue) {
                        "English" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "en"
                        )

                        "Hindi" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "hi"
                        )

                        "(Arabic)\u0627\u0644\u0639\u0631\u0628\u064a\u0629" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "ar"
                        )

                        "(Persian) \u0641\u0627\u0631\u0633\u06cc" -> ActivityMessages.putPreference(
                            context, "local_pref", 0, "local", "fa"
                        )

                        "Vietnamese" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "vi"
                        )

                        "Spanish" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "es"
                        )

                        "French" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "fr"
                        )

                        "German" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "de"
                        )

                        "Italian" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "it"
                        )

                        "Chinese" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "zh"
                        )

                        "Indonesian" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "in"
                        )

                        "Korean" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "ko"
                        )

                        "Malaysian" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "ms"
                        )

                        "Polish" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "pl"
                        )

                        "Turkish" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "tr"
                        )

                        "Portuguese" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "pt"
                        )

                        "Danish" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "da"
                        )

                        "Greek" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "el"
                        )

                        "Russian" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "ru"
                        )

                        "Finish" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "fi"
                        )

                        "Norwegian" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "no"
                        )

                        "Thai" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "th"
                        )

                        "Czech" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "cs"
                        )

                        "Swedish" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "sv"
                        )

                        "Japanese" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "ja"
                        )

                        "Hungarian" -> ActivityMessages.putPreference(
                            context,
                            "local_pref",
                            0,
                            "local",
                            "hu"
                        )
                    }


                    // Posting with zero delay on the main looper defers RecreateRunnable until
                    // this click handler has returned. That way the dialog dismissal and the
                    // preference writes above all happen first.
                    SettingsActivity.activity.apply {
                        Handler(Looper.getMainLooper()).postDelayed(
                            RecreateRunnable(SettingsActivity.activity, 3),
                            0
                        )
                    }
                }
            }

            2 -> {

                (target as SortBottomSheet).apply {
                    // The sheet is hidden before the callback is told the format. The format
                    // passed is whatever Common.currentFormat holds at click time, not a value
                    // stored on this sheet.
                    SortBottomSheet.sheetInternal.apply {
                        (BottomSheetBehavior.from(this)).state =
                            BottomSheetBehavior.STATE_HIDDEN
                    }
                    val currentFormat = Common.currentFormat
                    callback.onPathSelected(currentFormat)
                }
            }

            3 -> {
                (target as k_2).U()
            }

            4 -> {
                (target as InputField).apply {
                    // Nothing happens when the field has no input view. Otherwise the text is
                    // cleared first and refreshIcon runs after the clear.
                    inputView?.let {
                        it.text?.clear()
                        refreshIcon()
                    }
                }
            }

            5 -> {
                (target as Refreshable).refresh()
            }

            else -> {
                (target as BackupStarter).apply {
                    // selectionEnd is read before the transformation changes because swapping the
                    // transformation method can move the cursor. It is restored only when it is
                    // not negative, since TextView reports -1 when there is no selection.
                    passwordView?.let { view ->
                        val selectionStart = view.selectionEnd
                        // A PasswordTransformationMethod already in place is removed to show plain
                        // text. Anything else, including no method, is replaced with the shared
                        // masking instance.
                        if (passwordView?.transformationMethod
                            is PasswordTransformationMethod
                        ) {
                            view.transformationMethod = null
                        } else {
                            view.transformationMethod =
                                PasswordTransformationMethod.getInstance()
                        }
                        if (selectionStart >= 0) {
                            view.setSelection(selectionStart)
                        }
                        // refreshState runs only when passwordView is non-null, after both the
                        // toggle and the cursor restore.
                        refreshState()
                    }
                }
            }

        }
    }
}
