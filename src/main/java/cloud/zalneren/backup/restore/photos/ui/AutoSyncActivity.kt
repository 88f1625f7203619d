/*
 * Runs the auto-sync settings screen, where the user picks a backup network and destination and
 * confirms through dialogs. initViews wires the controls, restores saved state and then calls
 * applyBackupSettings. That method reads the shared Common fields and writes some of them back, so
 * the fields are used both as input and as output. handleSignData makes sure a Drive folder named
 * after the app exists. If Drive needs user consent, it launches the consent screen with request
 * code 2, and onActivityResult retries once that screen returns RESULT_OK. onResume keeps the
 * Drive toggle matched to the current Google sign-in state.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import kotlinx.coroutines.launch
import cloud.zalneren.backup.restore.DismissNavigator
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import cloud.zalneren.backup.restore.base.ui.BaseBindingActivity
import cloud.zalneren.backup.restore.base.ui.MainActivity
import app.ui.binding.ActivityAutoSyncBinding
import app.ui.binding.BackupReportDialogBinding
import app.ui.binding.CautionDialogBinding
import cloud.zalneren.backup.restore.utils.Common
import androidx.core.os.bundleOf
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.firebase.analytics.FirebaseAnalytics
import analytics.AnalyticsProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import signin.GoogleSignInHelper
import app.work.util.AppHelper

class AutoSyncActivity :
    BaseBindingActivity<ActivityAutoSyncBinding>(ActivityAutoSyncBinding::inflate) {

    /**
     * Assigned only near the end of initViews, so any logging before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytics: FirebaseAnalytics

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        AutoSyncSignInListener(this)
    )


    override fun initViews() {
        try {
            // Each control gets its own listener instance, told apart by an integer from 0 to 3.
            binding.btnBack.setOnClickListener(AutoSyncClickListener(this, 0))
            binding.googleDriveLayout.setOnClickListener(AutoSyncClickListener(this, 1))
            binding.btnCancel.setOnClickListener(AutoSyncClickListener(this, 2))
            binding.btnStart.setOnClickListener(AutoSyncClickListener(this, 3))


            binding.radioGroupStatus.setOnCheckedChangeListener(BackupTypeCheckedListener(this))
        } catch (e1: Exception) { println(e1.toString()) }

        // Runs before applyBackupSettings, which reads the Common fields.
        AppHelper.restoreAutoSyncState(this)
        applyBackupSettings()
        analytics = AnalyticsProvider.getAnalytics()
        // The event carries a "type" parameter whose value is an empty string.
        bundleOf("type" to "").run {
            analytics.logEvent("auto_sync_activity_open_event",this)
        }
    }

    fun showScheduleDialog() {
        val inflater = LayoutInflater.from(this)
        val binding = BackupReportDialogBinding.inflate(inflater)
        val dialog = AlertDialog.Builder(this).create()
        dialog.setView(binding.root)
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
        dialog.show()
        dialog.setOnDismissListener( DismissNavigator(8) )
        binding.frame.setOnClickListener(
            AutoSyncDialogClickListener(this, dialog)
        )
        binding.container.setOnClickListener(DialogDismissClickListener(dialog, 2))
        binding.tvDuration.visibility = View.GONE
        binding.tvBackupType.visibility = View.GONE

        // The label is set only when backupTypeString matches one of three resource strings; any
        // other value, such as an empty string, leaves the layout's default text in place.
        if (Common.backupTypeString == resources.getString(R.string.wifi)) {
            binding.usingValueText.text = resources.getString(R.string.wifi)
        } else if (Common.backupTypeString == resources.getString(R.string.mobileData)) {
            binding.usingValueText.text = resources.getString(R.string.mobileData)
        } else if (Common.backupTypeString == resources.getString(R.string.both)) {
            binding.usingValueText.text = resources.getString(R.string.both)
        }
    }

    fun showUpdateDialog() {
        val binding: CautionDialogBinding
        // If inflation fails, the method returns early and no dialog is created.
        try {
            val layoutinflater = LayoutInflater.from(this)
            binding = CautionDialogBinding.inflate(layoutinflater)
        } catch (e: Exception) {
            println(e.toString())
            return
        }
        val lottieView = binding.lottieView
        try {
            val dialog_photo = AlertDialog.Builder(this).create()
            dialog_photo.setView(binding.root)
            dialog_photo.setCancelable(false)
            dialog_photo.window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
            binding.titleView.text =
                resources.getString(R.string.areYouSureWantToUpdate).toString()
            dialog_photo.show()
            dialog_photo.setOnDismissListener( DismissNavigator(6) )
            lottieView.setAnimation(R.raw.update_lottie)
            lottieView.repeatCount = LottieDrawable.INFINITE
            lottieView.playAnimation()
            binding.yesButton.setOnClickListener(AutoSyncDialogClickListener(dialog_photo, this, 0))
            binding.cancelButton.setOnClickListener(DialogDismissClickListener(dialog_photo, 0))
        } catch (e: Exception) {
            println(e.toString())
        }
    }

    fun applyBackupSettings() {
        // An empty backupTypeString means no backup type is saved, so the else branch seeds
        // defaults; any non-empty value counts as saved and the button reads "Update".
        if (Common.backupTypeString != "") {
            binding.tvStart.text = resources.getString(R.string.update)

            // Handle backup type
            when (Common.backupTypeString) {
                resources.getString(R.string.wifi) -> binding.rdWifi.isChecked = true
                resources.getString(R.string.mobileData) -> binding.rdMobileData.isChecked = true
                resources.getString(R.string.both) -> binding.rdBoth.isChecked = true
            }

            // Handle Google Drive selection
            if (Common.isGoogleDriveBackup) {
                Common.isGoogleDrive = true
                binding.btnGoogleDrive.isChecked = true
                binding.btnGoogleDrive.setTextColor(resources.getColor(R.color.white))
            }

            // Handle Dropbox selection
            if (Common.isDropBoxBackup) {
                Common.isDropBox = true
            }
        } else {
            // Default values
            binding.tvStart.text = resources.getString(R.string.start)
            // The defaults are written back to Common, so later calls take the saved branch. For
            // example, the first call with an empty string sets wifi and "Start"; a second call
            // sees wifi, shows "Update" and checks rdWifi.
            Common.isDaily = true
            Common.backupTypeString = resources.getString(R.string.wifi)
            Common.isWifi = true

            binding.rdWifi.isChecked = true
            // On a fresh setup, the destinations follow the current connection flags.
            Common.isGoogleDrive = Common.isGoogleConnected
            Common.isDropBox = Common.isDropConnected

            if (Common.isGoogleDrive) {
                binding.btnGoogleDrive.isChecked = true
                binding.btnGoogleDrive.setTextColor(resources.getColor(R.color.white))
            }
        }
    }


    /**
     * The Drive call runs on Dispatchers.IO to keep network work off the main thread. Only
     * UserRecoverableAuthIOException is caught here; any other exception reaches the calling
     * coroutine.
     */
    suspend fun handleSignData() {
        try {
            withContext(Dispatchers.IO) {
                GoogleDriveHelper.ensureParentFolder(
                    this@AutoSyncActivity,
                    getString(R.string.app_name)
                )
            }
        } catch (exception: UserRecoverableAuthIOException) {
            println(exception.toString())
            // Request code 2 is what onActivityResult checks before it retries this method.
            startActivityForResult(exception.intent, 2)
        }
    }

    // Request code 2 is the Drive access asked for by handleSignData; once it is granted the
    // folder is made.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When consent is denied, nothing happens. The retry runs in lifecycleScope, so it is
        // cancelled if the activity is destroyed.
        if (requestCode == 2 && resultCode == RESULT_OK) lifecycleScope.launch { handleSignData() }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(
            com.bumptech.glide.c_2.g0(newBase!!)
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, MainActivity is started explicitly.
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from sign-in updates the toggle and overrides
        // the value set by applyBackupSettings.
        if (GoogleSignInHelper.getSignedInAccount(this) != null) {
            binding.btnGoogleDrive.isChecked = true
        } else {
            binding.btnGoogleDrive.isChecked = false
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    val logTag = "AutoBackupActivity"
}
