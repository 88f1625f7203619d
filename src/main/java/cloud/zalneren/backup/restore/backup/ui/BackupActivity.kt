package cloud.zalneren.backup.restore.backup.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.ConsentManager
import app.ui.binding.BackupBinding
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.BackupBackgroundService
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.PathPreferences
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import cloud.zalneren.backup.restore.utils.extentions.showToastRes
import com.bumptech.glide.c_2
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import cloud.zalneren.backup.restore.utils.ScreenExit
import kotlin.jvm.internal.Ref

/**
 * The backup run screen. It takes no extras: the request type comes from Common.currentRequestType
 * and the chosen categories and files from Common and common_ads. Its pieces (BackupUiHelper,
 * BackupStartAction, BackupClickListener, BackPressCallback and the service observers) reach it
 * through the companion.
 */
class BackupActivity : AppCompatActivity() {
    var adConsent: ConsentManager? = null

    companion object {
        lateinit var binding: BackupBinding
        lateinit var context: BackupActivity
        lateinit var analytics: FirebaseAnalytics
        // Ad unit id of the loaded interstitial, "" before a load
        @JvmField var selectedAction = ""
        @JvmField var adLoader: InterstitialAd? = null
        lateinit var adapter: FolderListAdapter

        fun updateBackupStatus(currentProcess: String) = BackupUiHelper.updateBackupStatus(currentProcess)
        fun updateBackupProgress(percent: Int, totalFiles: Int, backedType: String) = BackupUiHelper.updateBackupProgress(percent, totalFiles, backedType)
        fun updateProcessingProgress(percent: Int, type: Int, backedType: String?, shouldCount: Boolean) = BackupUiHelper.updateProcessingProgress(percent, type, backedType, shouldCount)
        fun showBackupDone() = BackupUiHelper.showBackupDone()
        fun showRetryError() = BackupUiHelper.showRetryError()
        fun logProcessingCounts() = BackupUiHelper.logProcessingCounts()
        fun loadAd(activity: AppCompatActivity, adID: String?) = BackupUiHelper.loadAd(activity, adID)
        fun updateCounts() = BackupUiHelper.updateCounts()
        fun setupFolderList() = BackupUiHelper.setupFolderList()
        fun showDialog(message: String?, buttonCallback: () -> Unit, button2Callback: () -> Unit, showCancel: Boolean) =
            BackupUiHelper.showAlertSheet(message, buttonCallback, button2Callback, showCancel)
        fun isRequestType(resId: Int, value: String?) = value == context.getString(resId)
        fun startMediaBackup(activity: BackupActivity, paths: ArrayList<MenuItemState>) = activity.openImagePaths(paths)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BackupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        analytics = Firebase.analytics
        adConsent = ConsentManager.getInstance(this)
        // The banner is loaded once the container is laid out, for users without a purchase.
        if (!z_2.p(this) && !z_2.a(this) && adConsent!!.hasAdsConsent()) {
            binding.adContainer.viewTreeObserver.addOnGlobalLayoutListener(AdLayoutListener(Ref.BooleanRef(), this, binding.adContainer, 1))
        }
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 0))
        binding.btnBack.setOnClickListener(BackupClickListener(this, 0))
        binding.btnSignIn.setOnClickListener(BackupClickListener(this, 1))
        binding.btnStart.setOnClickListener { BackupStartAction(this)() }
        // In "all" mode only the chosen categories' rows show, and BackupStartAction backs up the
        // rows that show.
        val rows = mapOf(binding.contacts to RequestType.CONTACTS, binding.callogs to RequestType.CALLOGS, binding.sms to RequestType.SMS,
            binding.calendar to RequestType.CALENDAR, binding.apps to RequestType.APP, binding.documents to RequestType.DOCUMENTS,
            binding.apk to RequestType.APKS, binding.audio to RequestType.AUDIOS, binding.archive to RequestType.ARCHIVES)
        for ((row, type) in rows) {
            row.visibility = if (Common.selectedCategoryList.contains(getString(c_2.e0(type)))) View.VISIBLE else View.GONE
        }
        updateCounts()
        if (GoogleSignIn.getLastSignedInAccount(this) == null) {
            binding.noLoginLayout.visibility = View.VISIBLE
        } else if (!isWifiConnected(this) && !isCellularConnected(this)) {
            binding.noInternetLayout.visibility = View.VISIBLE
        } else {
            lifecycleScope.launch { handleSignDataCoroutine() }
        }
    }

    /**
     * Counts the chosen items before a run. The service reports through updateProcessingProgress,
     * then SetProgressForProcessingAction or ProcessingAllDone shows the start button.
     */
    fun showSignedInState() {
        binding.btnStart.visibility = View.GONE
        binding.progressBar.isIndeterminate = true
        lifecycleScope.launch { BackupProcessingAction(this@BackupActivity)() }
    }

    /** Starts or cancels the backup of the chosen files, as BackupStartAction does for the other types. */
    fun openImagePaths(paths: ArrayList<MenuItemState>) {
        if (binding.startButton.text.toString() == getString(R.string.start)) {
            PathPreferences.saveFinalPaths(this, paths)
            updateBackupStatus(Common.currentRequestType)
            binding.startButton.text = getString(R.string.cancel)
            binding.progressBar.progress = 0
            startForegroundService(Intent(this, BackupBackgroundService::class.java).apply { action = "turnOn" })
        } else {
            showToastRes(R.string.backupHasBeenCanceled)
            binding.startButton.text = getString(R.string.start)
            startService(Intent(this, BackupBackgroundService::class.java).apply { action = "turnOff" })
            ScreenExit.hideLoading(this)
            ScreenExit.close(this)
        }
    }

    // Request code 0 is the sign-in of BackupClickListener, 2 the Drive access asked for by
    // handleSignDataCoroutine.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener(AuthResultListener(this, 1))
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            lifecycleScope.launch { handleSignDataCoroutine() }
        }
    }
}
