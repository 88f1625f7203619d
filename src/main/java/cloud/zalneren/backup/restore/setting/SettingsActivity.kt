/*
 * Drives the settings screen: onCreate builds the view binding by hand, shows the saved language
 * name, wires click and radio-group listeners, and restores the reminder choice from Common.
 * Reminder choices become a periodic WorkManager request through scheduleReminder, which turns the
 * Common flags into an hour interval, cancels the request whose ID was saved in the
 * ReminderDetails preferences, and then saves the new ID and interval. The binding and this
 * activity are also stored in the companion object so that helpers such as SelectSecondaryOption
 * can reach the views, which works only after onCreate has run. applyNightMode switches
 * AppCompat's default night mode for the whole app.
 */
package cloud.zalneren.backup.restore.setting

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.g0_2
import androidx.work.PeriodicWorkRequest
import app.ui.binding.ContainerLayoutBinding
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.ActionClickListener
import cloud.zalneren.backup.restore.backup.ui.ExitDialogHelper
import cloud.zalneren.backup.restore.base.ui.AppUtils
import cloud.zalneren.backup.restore.utils.Common
import com.bumptech.glide.c_2
import androidx.core.os.bundleOf
import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import de.hdodenhof.circleimageview.CircleImageView
import okio.i_2
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.WorkManager
import androidx.appcompat.app.AppCompatActivity
import java.util.UUID
import java.util.concurrent.TimeUnit

class SettingsActivity : AppCompatActivity() {

    var darkTheme: String = ""

    lateinit var analytics: FirebaseAnalytics

    val pendingItems: ArrayList<Any> = ArrayList()


    /**
     * Turns the Common flags into Common.repeatInterval in hours and replaces the running
     * reminder. The flags are checked in the order monthly, never, weekly, so if several are true
     * the later one wins: isMonthly and isWeekly both true give "168". If none is true the
     * previous interval is kept, and a null interval throws at the !! below.
     */
    fun scheduleReminder() {
        if (Common.isMonthly) {
            Common.repeatInterval = "720"
        }
        if (Common.isNever) {
            Common.repeatInterval = "8765"
        }
        if (Common.isWeekly) {
            Common.repeatInterval = "168"

        }

        // Set before enqueueing so that the worker's first run after this call skips its
        // notification and then clears the flag.
        Common.isNotManualReminder = true

        // The interval string is read as hours, so "720" becomes a 720-hour period; a non-numeric
        // value throws NumberFormatException here.
        val workRequest = PeriodicWorkRequest.Builder(
            ReminderWorkerClass::class.java, Common.repeatInterval!!.toLong(), TimeUnit.HOURS
        ).build()
        // The request saved by the previous call is cancelled first, so repeated calls leave one
        // reminder running instead of piling up; a stored ID that is not a valid UUID makes
        // UUID.fromString throw.
        getSharedPreferences("ReminderDetails", Context.MODE_PRIVATE).getString("ReminderId", null)
            ?.let { WorkManager.getInstance(this).cancelWorkById(UUID.fromString(it)) }
        WorkManager.getInstance(this).enqueue(workRequest)
        println("uuid: ${workRequest.id}")

        val workInfoId = workRequest.id.toString()
        val duration = Common.repeatInterval.toString()

        // The new ID is saved so the next call can cancel this request, with the interval string
        // stored beside it; apply writes asynchronously.
        val preferences = getSharedPreferences("ReminderDetails", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString("ReminderId", workInfoId)
        editor.putString("ReminderDuration", duration)
        editor.apply()

    }

    /**
     * Shared mutable state filled in by onCreate; each new instance overwrites it, so it refers to
     * the most recently created screen.
     */
    companion object {
        var activityContext: Context? = null

        lateinit var binding: ContainerLayoutBinding

        /**
         * Switches AppCompat's default night mode for the whole app: 2 (MODE_NIGHT_YES) when
         * checked, 1 (MODE_NIGHT_NO) otherwise. Exceptions are printed and otherwise ignored,
         * which leaves the previous mode in place.
         */
        fun applyNightMode(checked: Boolean) {
            if (checked == true) {
                try {
                    AppCompatDelegate.setDefaultNightMode(2)
                } catch (e: Exception) {
                    println(e.toString())
                }
            } else {
                try {
                    AppCompatDelegate.setDefaultNightMode(1)
                } catch (e: Exception) {
                    println(e.toString())
                }
            }
        }

        lateinit var launcher: AlertDialog

        // the language dialog and the screen the settings listeners act on
        lateinit var DialogLanguage: AlertDialog

        lateinit var activity: SettingsActivity
    }

    /**
     * The incoming context goes through c_2.g0 before it becomes the base context; a null context
     * throws at the !!.
     */
    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(c_2.g0(context!!))
    }


    /**
     * On a configuration change handled by this activity, a fresh SettingsActivity is started with
     * no transition animation, so its onCreate rebuilds the screen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        var intent = Intent(this, SettingsActivity::class.java)
        startActivity(intent)
        overridePendingTransition(0, 0)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent. Each required child is then looked up by ID, and a null
        // result throws a NullPointerException naming the missing resource, so the layout must
        // contain all seventeen IDs below.
        val view = layoutInflater.inflate(R.layout.activity_settings, null, false)
        val btnBack = c0_2.e(view, R.id.btnBack) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnBack))
        val btnSave = c0_2.e(view, R.id.btnSave) as CardView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnSave))
        val btnSetLanguage = c0_2.e(view, R.id.btn_setLanguage) as CardView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_setLanguage))
        val counts = c0_2.e(view, R.id.counts) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.counts))
        val flagImage = c0_2.e(view, R.id.flagImage) as CircleImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.flagImage))
        // The inflated root itself must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        val root = view as ConstraintLayout
        val radioGroupRemindBackup = c0_2.e(view, R.id.radioGroupRemindBackup) as RadioGroup?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.radioGroupRemindBackup))
        val radioGroupTheme = c0_2.e(view, R.id.radioGroupTheme) as RadioGroup?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.radioGroupTheme))
        val rdDarkTheme = c0_2.e(view, R.id.rdDarkTheme) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rdDarkTheme))
        val rdLightTheme = c0_2.e(view, R.id.rdLightTheme) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rdLightTheme))
        val rdMonthly = c0_2.e(view, R.id.rdMonthly) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rdMonthly))
        val rdNever = c0_2.e(view, R.id.rdNever) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rdNever))
        val rdWeekly = c0_2.e(view, R.id.rdWeekly) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rdWeekly))
        val tvRemindBackup = c0_2.e(view, R.id.tv_remindBackup) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_remindBackup))
        val tvSelectedLanguage = c0_2.e(view, R.id.tv_SelectedLanguage) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_SelectedLanguage))
        val tvSetLanguage = c0_2.e(view, R.id.tv_setLanguage) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_setLanguage))
        val tvStart = c0_2.e(view, R.id.tvStart) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvStart))
        val tvTheme = c0_2.e(view, R.id.tv_theme) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_theme))
        // Arguments are positional and must stay in the constructor's order; the result goes into
        // the companion so that other classes can reach the views.
        binding = ContainerLayoutBinding(
            root, btnBack, btnSave, btnSetLanguage, counts, flagImage,
            radioGroupRemindBackup, radioGroupTheme, rdDarkTheme, rdLightTheme,
            rdMonthly, rdNever, rdWeekly, tvRemindBackup, tvSelectedLanguage,
            tvSetLanguage, tvStart, tvTheme
        )
        setContentView(binding.root)


        // Both references are set after setContentView, so companion users see a screen whose
        // views already exist.
        activityContext = this
        activity = this

        // The saved locale code under "local" in local_pref is mapped to a display name, so "de"
        // gives "German". An unlisted code, or the "English" default when nothing is saved, leaves
        // languageType as "English".
        val s_2: String = getSharedPreferences(
            "local_pref",
            Context.MODE_PRIVATE
        )
            .getString("local", "English").toString()
        var languageType: String? = "English"
        when (s_2) {
            "ar" -> languageType = "(Arabic)" + "\u0627\u0644\u0639\u0631\u0628\u064A\u0629"
            "cs" -> languageType = "Czech"
            "da" -> languageType = "Danish"
            "de" -> languageType = "German"
            "el" -> languageType = "Greek"
            "en" -> languageType = "English"
            "es" -> languageType = "Spanish"
            "fa" -> languageType = "(Persian) " + "\u0641\u0627\u0631\u0633\u06cc"
            "fi" -> languageType = "Finish"
            "fr" -> languageType = "French"
            "hu" -> languageType = "Hungarian"
            "in" -> languageType = "Indonesian"
            "it" -> languageType = "Italian"
            "ja" -> languageType = "Japanese"
            "ko" -> languageType = "Korean"
            "ms" -> languageType = "Malaysian"
            "no" -> languageType = "Norwegian"
            "pl" -> languageType = "Polish"
            "pt" -> languageType = "Portuguese"
            "ru" -> languageType = "Russian"
            "sv" -> languageType = "Swedish"
            "th" -> languageType = "Thai"
            "tr" -> languageType = "Turkish"
            "vi" -> languageType = "Vietnamese"
            "zh" -> languageType = "Chinese"
            "hi" -> languageType = "Hindi"
        }

        binding.text2.setText(languageType)

        // footer and imageViewOne share SettingsClickListener with this activity and are told
        // apart by the second argument, 0 or 1.
        binding.footer.setOnClickListener(SettingsClickListener(this@SettingsActivity, 0))

        // darkTheme holds what AppUtils.getInAppPrice returns for the "dark_theme" key.
        darkTheme = AppUtils.getInAppPrice(this, "dark_theme")


        analytics = Firebase.analytics

        var eventBundle: Bundle? = bundleOf("type" to "")

        // Logged on every onCreate, including the restarts triggered by onConfigurationChanged.
        analytics.logEvent("restore_process_activity_open_event", eventBundle)

        binding.imageViewOne.setOnClickListener(SettingsClickListener(this@SettingsActivity, 1))

        binding.mainLayout.setOnClickListener(ActionClickListener(7))


        ExitDialogHelper.createExitDialog(this@SettingsActivity)


        // Back presses go to the g0_2 callback. Because it is registered with this activity as
        // LifecycleOwner, it is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, g0_2(this, 14))

        i_2.o(this@SettingsActivity)
        // Restores the reminder selection from the stored interval and reschedules. list,
        // filterSearch and parentButtonThree are the never, weekly and monthly buttons. The flags are
        // set first so scheduleReminder picks the same interval back. An interval matching none of
        // the three leaves the buttons untouched and schedules nothing.
        if (Common.repeatInterval == "8765") {
            Common.isNever = true
            Common.isWeekly = false
            Common.isMonthly = false
            (binding.parentButtonThree as RadioButton).isChecked = false
            (binding.filterSearch as RadioButton).isChecked = false
            (binding.list as RadioButton).isChecked = true
            // scheduleReminder derives "8765" again from the flags just set, cancels the saved
            // request and enqueues a new one. As a result, every onCreate with a stored interval
            // restarts the period, and the first run again skips its notification.
            scheduleReminder()

        } else if (Common.repeatInterval == "168") {
            Common.isNever = false
            Common.isMonthly = false
            Common.isWeekly = true
            (binding.parentButtonThree as RadioButton).isChecked = false
            (binding.list as RadioButton).isChecked = false
            (binding.filterSearch as RadioButton).isChecked = true
            // Same as above with "168": the weekly request is replaced and its 168-hour count
            // starts over.
            scheduleReminder()

        } else if (Common.repeatInterval == "720") {
            Common.isNever = false
            Common.isWeekly = false
            Common.isMonthly = true
            (binding.list as RadioButton).isChecked = false
            (binding.filterSearch as RadioButton).isChecked = false
            (binding.parentButtonThree as RadioButton).isChecked = true
            // Same with "720". The divider listener is attached only after this block, so these
            // isChecked calls do not reach it.
            scheduleReminder()
        }


        //----------------------------Remind Backup-----------------------------


        (binding.divider as RadioGroup).setOnCheckedChangeListener(ThemeRadioListener(this@SettingsActivity, 0))

        // A false result checks parentButtonTwo, otherwise parentButtonOne, so exactly one of the
        // pair is checked.
        if (i_2.i(this) == false) {

            (binding.parentButtonOne as RadioButton).isChecked = false
            (binding.parentButtonTwo as RadioButton).isChecked = true
        } else {


            (binding.parentButtonOne as RadioButton).isChecked = true
            (binding.parentButtonTwo as RadioButton).isChecked = false


        }

        //--------------------------Theme----------------------------------
        (binding.sortIcon as RadioGroup).setOnCheckedChangeListener(ThemeRadioListener(this@SettingsActivity, 1))

    }
}
