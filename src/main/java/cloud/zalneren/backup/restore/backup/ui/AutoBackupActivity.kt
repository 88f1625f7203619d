/*
 * Provides the screen where the user sets up scheduled backups: which data kinds to include, which
 * network to use, how often to run and which cloud destination to use. initViews wires every
 * control to small listener helpers, each of which gets this activity plus an index, then fills
 * the screen from the shared Common fields through loadBackupSettings and from the current
 * permission state. Common is shared mutable state. loadBackupSettings turns the saved
 * repeatInterval into interval flags, and showBackupIntervalDialog turns those flags back into a
 * label and an hour count. Permission and role answers come back through
 * onRequestPermissionsResult and the role launcher and tick or clear the matching cards. A banner
 * ad is shown only when network, consent and flag checks pass, and onPause and onResume keep its
 * visibility in step.
 */
package cloud.zalneren.backup.restore.backup.ui

import com.airbnb.lottie.LottieDrawable
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import cloud.zalneren.backup.restore.DismissNavigator
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.worker.ensureParentFolder
import cloud.zalneren.backup.restore.base.ui.AppUtils
import cloud.zalneren.backup.restore.base.ui.BaseBindingActivity
import cloud.zalneren.backup.restore.base.ui.MainActivity
import cloud.zalneren.backup.restore.databinding.ActivityAutoBackupBinding
import app.ui.binding.BackupReportDialogBinding
import app.ui.binding.CautionDialogBinding
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isDefaultSmsApp
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import cloud.zalneren.backup.restore.utils.extentions.runDelayed
import cloud.zalneren.backup.restore.utils.extentions.showToastRes
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import androidx.core.os.bundleOf
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.firebase.analytics.FirebaseAnalytics
import app.ads.ConsentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import signin.GoogleSignInHelper
import analytics.AnalyticsProvider
import app.work.util.AppHelper
import cloud.zalneren.backup.restore.utils.ScreenExit

/**
 * The binding is built from ActivityAutoBackupBinding::inflate and passed to the base class. Every
 * nested helper below reaches back into this activity's binding.
 */
class AutoBackupActivity : BaseBindingActivity<ActivityAutoBackupBinding>(ActivityAutoBackupBinding::inflate) {
    val logTag = "AutoBackupActivity"

    // Activity Result Launchers
    private val roleRequestLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            AutoBackupResultCallback(this, 0),
        )
    /**
     * Both launchers are created as field initializers because the activity result API must be
     * registered before the activity is started. The role launcher above uses callback index 0 and
     * this one uses index 1. requestSmsRole launches through the role launcher.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            AutoBackupResultCallback(this, 1),
        )

    /**
     * Set on the first line of initViews. onPause and onResume dereference it with !!, so they
     * depend on initViews having run first.
     */
    var consentInfo: ConsentManager? = null
    /**
     * Assigned near the end of initViews, just before the open event is logged.
     */
    lateinit var analytics: FirebaseAnalytics

    override fun initViews() {
        consentInfo = ConsentManager.getInstance(this)

        // The container is made visible only when Wi-Fi or cellular is connected, both z_2.p and
        // z_2.a return false, ads consent is given and isBannerAutoBackup is set. In any other
        // case it keeps the visibility set by the layout.
        if ((this.isWifiConnected(this) || this.isCellularConnected(this)) && (!z_2.p(this) && !z_2.a(this))) {
            if (consentInfo!!.hasAdsConsent()) {
                if (common_ads.isBannerAutoBackup) {
                    binding.adContainerView.visibility = View.VISIBLE
                }
            }
        }

        val container = binding.adContainerView
        // This block repeats the z_2, consent and flag checks but not the network check. Offline,
        // a load can still be attempted, and a failed load then hides the container.
        if (!z_2.p(this) && !z_2.a(this)) {
            if (consentInfo!!.hasAdsConsent()) {
                if (common_ads.isBannerAutoBackup) {
                    // This AdView gets no size or unit id here and sits in the container as a
                    // placeholder. loadAdaptiveBanner clears the container and adds its own AdView
                    // only once a banner has loaded.
                    val mAdViewB = AdView(this)
                    var isLoaded = false

                    container.addView(mAdViewB)
                    val onGlobalLayoutListener =
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // Global layout can fire many times. The isLoaded flag plus
                                // removing the listener make loadAdaptiveBanner run exactly once,
                                // after the container has been laid out and has a measured width.
                                if (!isLoaded) {
                                    isLoaded = true
                                    container.viewTreeObserver.removeOnGlobalLayoutListener(
                                        this,
                                    )
                                    loadAdaptiveBanner(container)
                                }
                            }
                        }
                    container.viewTreeObserver.addOnGlobalLayoutListener(
                        onGlobalLayoutListener,
                    )
                }
            }
        }

        // All listener wiring sits in one try. If a call throws, the remaining listeners are not
        // attached, but the exception is only printed and the rest of initViews still runs.
        try {
            // Set listeners
            binding.btnBack.setOnClickListener(
                AutoBackupClickListener(this, 0),
            )

            // Each click helper gets only this activity and a number: btnBack through btnStart use
            // 0 to 4 in order. That number is the only thing tying a button to its handling.
            binding.btnConnection.setOnClickListener(
                AutoBackupClickListener(this, 1),
            )

            binding.btnGoogleDrive.setOnClickListener(
                AutoBackupClickListener(this, 2),
            )

            binding.btnCancel.setOnClickListener(
                AutoBackupClickListener(this, 3),
            )

            binding.btnStart.setOnClickListener(
                AutoBackupClickListener(this, 4),
            )

            // The backup-type group uses radio helper index 0 and the status group uses index 1.
            binding.radioGroupBackupType.setOnCheckedChangeListener(
                AutoBackupRadioListener(this, 0),
            )
            binding.radioGroupStatus.setOnCheckedChangeListener(
                AutoBackupRadioListener(this, 1),
            )

            // Checkbox indices do not follow the layout order. SMS, contacts and calendar use 6, 7
            // and 8, while call logs, apps, audios, archives, APKs and documents use 0 to 5. Each
            // pairing must stay intact.
            binding.cbSms.setOnCheckedChangeListener(
                AutoBackupCheckedListener(this, 6),
            )

            binding.cbContacts.setOnCheckedChangeListener(
                AutoBackupCheckedListener(this, 7),
            )

            binding.cbCalendar.setOnCheckedChangeListener(
                AutoBackupCheckedListener(this, 8),
            )

            binding.cbCallogs.setOnCheckedChangeListener(
                AutoBackupCheckedListener(this, 0),
            )

            binding.cbApps.setOnCheckedChangeListener(
                AutoBackupCheckedListener(this, 1),
            )

            binding.cbAudios.setOnCheckedChangeListener(
                AutoBackupCheckedListener(this, 2),
            )

            binding.cbArchives.setOnCheckedChangeListener(
                AutoBackupCheckedListener(this, 3),
            )

            binding.cbApks.setOnCheckedChangeListener(
                AutoBackupCheckedListener(this, 4),
            )

            binding.cbDoc.setOnCheckedChangeListener(
                AutoBackupCheckedListener(this, 5),
            )

        } catch (e: Exception) {
            // println writes to standard output, not to the Android log.
            println(e.toString())
        }

        // Initialize backup state
        AppHelper.restoreAutoBackupState(this)
        // Runs after AppHelper.restoreAutoBackupState. It uses Common.repeatInterval to choose
        // between update mode and first-time defaults.
        this.loadBackupSettings()

        // Initialize checkbox states
        if (AppUtils.hasSmsPermissions(this, this)) {
            // SMS is ticked only when the SMS permissions are granted and the app is the default
            // SMS app. The other three combinations all clear it. The listeners are already
            // attached, so each isChecked change here fires them whenever the state actually
            // flips.
            if (this.isDefaultSmsApp()) {
                binding.cbSms.isChecked = true
                binding.cardSms.setCardBackgroundColor (getColor(R.color.card_selected_cb_background))
            } else {
                binding.cbSms.isChecked = false
                binding.cardSms.setCardBackgroundColor (getColor(R.color.card_background))
            }
        } else {
            if (this.isDefaultSmsApp()) {
                binding.cbSms.isChecked = false
                binding.cardSms.setCardBackgroundColor (getColor(R.color.card_background))
            } else {
                binding.cbSms.isChecked = false
                binding.cardSms.setCardBackgroundColor (getColor(R.color.card_background))
            }
        }

        // Contacts, calendar and call logs follow permission state alone. This overrides any
        // checked state set earlier in initViews.
        if (AppUtils.hasContactsPermissions(this, this)) {
            binding.cbContacts.isChecked = true
            binding.cardContacts.setCardBackgroundColor (getColor(R.color.card_selected_cb_background))
        } else {
            binding.cbContacts.isChecked = false
            binding.cardContacts.setCardBackgroundColor (getColor(R.color.card_background))
        }

        if (AppUtils.hasCalendarPermissions(this, this)) {
            binding.cbCalendar.isChecked = true
            binding.cardCalendar.setCardBackgroundColor (getColor(R.color.card_selected_cb_background))
        } else {
            binding.cbCalendar.isChecked = false
            binding.cardCalendar.setCardBackgroundColor (getColor(R.color.card_background))
        }

        if (AppUtils.hasCallLogPermissions(this, this)) {
            binding.cbCallogs.isChecked = true
            binding.cardCallogs.setCardBackgroundColor (getColor(R.color.card_selected_cb_background))
        } else {
            binding.cbCallogs.isChecked = false
            binding.cardCallogs.setCardBackgroundColor (getColor(R.color.card_background))
        }

        // Initialize analytics
        analytics = AnalyticsProvider.getAnalytics()
        // The bundle repeats the event name under the key "type".
        val auto = bundleOf("type" to "auto_backup_activity_open_event")
        analytics.logEvent(
            "auto_backup_activity_open_event",
            auto,
        )

        // Scrolls down 1 pixel once layout is done, and runDelayed scrolls back to the top after
        // 2000 ms. Both go through post so they run after any pending layout pass.
        binding.scrollView.post {
            binding.scrollView.scrollTo(0, 1)
        }
        runDelayed(2000L) {
            binding.scrollView.post {
                binding.scrollView.scrollTo(0, 0)
            }
        }
    }

    companion object {
        // Read by DismissNavigator
        const val DEFAULT_INDEX = 0

        /**
         * From API 29 on, the role dialog is launched only if the SMS role exists and is not yet
         * held. If it is already held or unavailable, onGranted runs at once. For example, on API
         * 30 with the role held, SmsRoleAction goes straight to requestStoragePermission. When a
         * dialog is launched, onGranted is not called here, and the outcome goes to
         * AutoBackupResultCallback index 0.
         */
        fun requestSmsRole(
            activity: AutoBackupActivity,
            onGranted: () -> Unit
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val roleManager = activity.getSystemService(RoleManager::class.java)
                if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS) && !roleManager.isRoleHeld(RoleManager.ROLE_SMS)) {
                    val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS)
                    activity.roleRequestLauncher.launch(intent)
                } else {
                    onGranted()
                }
            } else {
                // Below API 29 the platform change-default SMS intent, with this package as its
                // extra, is always launched, even if the app is already the default.
                val intent =
                    Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT").apply {
                        putExtra(
                            "package",
                            activity.packageName,
                        )
                    }
                activity.roleRequestLauncher.launch(intent)
            }
        }
    }

    /**
     * Show backup interval dialog.
     */
    fun showBackupIntervalDialog() {
        // Inflate backup report dialog
        val dialogBinding =
            BackupReportDialogBinding.inflate(LayoutInflater.from(this))
        // The dialog is not cancelable, so back presses and outside taps do not close it. It
        // closes only through its own click targets.
        val dialog = AlertDialog.Builder(this).create()
        dialog.setView(dialogBinding.root)
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawableResource(
            R.drawable.transparent_bg,
        )
        dialog.show()
        // DismissNavigator(1) runs on every dismissal, whichever target closed the dialog.
        dialog.setOnDismissListener(
            DismissNavigator(1),
        )

        // Initialize dialog buttons
        dialogBinding.frame.setOnClickListener(
            AutoBackupDialogClickListener(
                this,
                dialog
            ),
        )
        // The outer frame goes to the interval dialog click helper, while the container only
        // dismisses, through DialogDismissClickListener index 0.
        dialogBinding.container.setOnClickListener(
            DialogDismissClickListener(
                dialog,
                0,
            ),
        )

        // The flags are checked in the order daily, monthly, fortnightly, weekly, and each true
        // one overwrites the label and repeatInterval, so the last true flag wins. For example,
        // isDaily and isWeekly both true give the weekly label and "168". The strings count hours:
        // 24, 168 = 7 × 24, 336 = 14 × 24, 720 = 30 × 24. If no flag is set, repeatInterval and
        // the label stay unchanged.
        if (Common.isDaily) {
            (dialogBinding.durationText as TextView).text = resources.getString(R.string.daily)
            Common.repeatInterval = "24"
        }
        if (Common.isMonthly) {
            (dialogBinding.durationText as TextView).text = resources.getString(R.string.monthly)
            Common.repeatInterval = "720"
        }
        if (Common.isFortnightly) {
            (dialogBinding.durationText as TextView).text = resources.getString(R.string.fortnightly)
            Common.repeatInterval = "336"
        }
        if (Common.isWeekly) {
            (dialogBinding.durationText as TextView).text = resources.getString(R.string.weekly)
            Common.repeatInterval = "168"
        }

        // backupTypeString holds the resolved text of one of three string resources. A value
        // matching none of them leaves usingValueText as the layout set it.
        if (Common.backupTypeString ==
            resources.getString(R.string.wifi)
        ) {
            (dialogBinding.usingValueText as TextView).text = resources.getString(R.string.wifi)
        } else if (Common.backupTypeString ==
            resources.getString(R.string.mobileData)
        ) {
            (dialogBinding.usingValueText as TextView).text =
                resources.getString(R.string.mobileData)
        } else if (Common.backupTypeString ==
            resources.getString(R.string.both)
        ) {
            (dialogBinding.usingValueText as TextView).text =
                resources.getString(R.string.both)
        }
    }

    /**
     * Check SMS permission granted. If not, request for the same.
     */
    fun requestStoragePermission() {
        // If the permissions are already granted, the card is ticked at once. Otherwise the answer
        // arrives in onRequestPermissionsResult under request code 60, where the SMS card is
        // ticked or cleared.
        if (AppUtils.hasSmsPermissions(this, this)) {
            binding.cbSms.isChecked = true
            binding.cardSms.setCardBackgroundColor (getColor(R.color.card_selected_cb_background))
        } else {
            this.requestPermissions(AppUtils.smsPermissions, 60)
        }
    }

    /**
     * Show update dialog.
     */
    fun showUpdateDialog() {
        // Declared outside the try and assigned inside it. The return in the catch guarantees it
        // is assigned before use below.
        val dialogBinding: CautionDialogBinding
        try {
            dialogBinding =
                CautionDialogBinding.inflateCaution(
                    LayoutInflater.from(this),
                )
        } catch (e: Exception) {
            println(e.toString())
            return
        }
        val lottieView = dialogBinding.lottieView
        try {
            // Any failure while building or showing the dialog is printed, and the method simply
            // returns.
            val dialog = AlertDialog.Builder(this).create()
            dialog.setView(dialogBinding.root)
            dialog.setCancelable(false)
            dialog.window!!.setBackgroundDrawableResource(
                R.drawable.transparent_bg,
            )
            dialogBinding.titleView.text =
                resources
                    .getString(R.string.areYouSureWantToUpdate)
                    .toString()

            dialog.show()
            // Dismissal from any button runs DismissNavigator(3).
            dialog.setOnDismissListener(
                DismissNavigator(3),
            )
            lottieView.setAnimation(R.raw.update_lottie)
            // The update animation loops until the dialog goes away.
            lottieView.repeatCount = LottieDrawable.INFINITE
            lottieView.playAnimation()

            // Yes goes to the dialog click helper with index 2, while cancel only dismisses, with
            // DialogDismissClickListener index 2.
            dialogBinding.yesButton.setOnClickListener(
                AutoBackupDialogClickListener(
                    dialog,
                    this,
                    2
                ),
            )
            dialogBinding.cancelButton.setOnClickListener(
                DialogDismissClickListener(
                    dialog,
                    2,
                ),
            )
        } catch (e: Exception) {
            println(e.toString())
        }
    }

    /**
     * Load backup settings details.
     */
    fun loadBackupSettings() {
        // An empty repeatInterval means no schedule is saved, so the button reads start and
        // defaults are applied. Any other value switches to update mode.
        if (Common.repeatInterval != "") {
            binding.tvStart.text = resources.getString(R.string.update)

            // A flag is only ever set to true here, never cleared, so flags already set elsewhere
            // remain set. An unrecognised value such as "12" sets none.
            if (Common.repeatInterval == "24") {
                Common.isDaily = true
            } else if (Common.repeatInterval == "720") {
                Common.isMonthly = true
            } else if (Common.repeatInterval == "336") {
                Common.isFortnightly = true
            } else if (Common.repeatInterval == "168") {
                Common.isWeekly = true
            }

            // Only one radio button is ticked, and only when the stored text matches one of the
            // three resources exactly.
            if (Common.backupTypeString ==
                resources.getString(R.string.wifi)
            ) {
                binding.rdWifi.isChecked = true
            } else if (Common.backupTypeString ==
                resources.getString(R.string.mobileData)
            ) {
                binding.rdMobileData.isChecked = true
            } else if (Common.backupTypeString ==
                resources.getString(R.string.both)
            ) {
                binding.rdBoth.isChecked = true
            }

            // Saved destination choices turn on the selection flags but never turn them off.
            if (Common.isGoogleDriveBackup) {
                Common.isGoogleDrive = true
            }
            if (Common.isDropBoxBackup) {
                Common.isDropBox = true
            }
        } else {
            binding.tvStart.text = resources.getString(R.string.start)
            // First-time defaults are daily over Wi-Fi. backupTypeString stores the resolved Wi-Fi
            // text, so the later comparisons against the same resource match it.
            Common.isDaily = true
            Common.backupTypeString = resources.getString(R.string.wifi)
            Common.isWifi = true
            binding.rdWifi.isChecked = true
            // The destinations start as whatever services are currently connected.
            Common.isGoogleDrive =
                Common.isGoogleConnected
            Common.isDropBox =
                Common.isDropConnected
            if (Common.isGoogleDrive) {
            }

            if (Common.isDropBox) {
            }
        }
    }

    /**
     * Creates the backup parent folder, named after the app, on the IO dispatcher. Only
     * UserRecoverableAuthIOException is caught. Any other exception reaches the caller's
     * coroutine.
     */
    @Suppress("DEPRECATION")
    suspend fun handleSignData() {
        try {
            withContext(Dispatchers.IO) {
                this@AutoBackupActivity.ensureParentFolder(
                    this@AutoBackupActivity.getString(R.string.app_name),
                )
            }
        } catch (e: UserRecoverableAuthIOException) {
            println(e.toString())
            // The catch sits outside withContext, so the consent screen is started on the caller's
            // dispatcher. The request code 2 must match the check in onActivityResult.
            startActivityForResult(
                e.intent,
                2,
            )
        }
    }

    // Request code 2 is the Drive access asked for by handleSignData; once it is granted the
    // folder is made.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2 && resultCode == RESULT_OK) lifecycleScope.launch { handleSignData() }
    }

    /**
     * Load adaptive banner ad.
     */
    @Suppress("DEPRECATION")
    fun loadAdaptiveBanner(adContainerView: FrameLayout) {
        // Runs in lifecycleScope, so it stops if the activity is destroyed before it finishes.
        lifecycleScope.launch {
            var adSize: AdSize? = null
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = adContainerView.width.toFloat()
            // If the container has not been laid out, its width is 0, so the full screen width is
            // used instead.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            // Pixels become dp by dividing by density and truncating. For example, 1080 px at
            // density 2.75 gives 392.7, which becomes 392.
            val adWidth = (adWidthPixels / density).toInt()
            adSize = AdSize.a(this@AutoBackupActivity, adWidth)
            val adRequest = AdRequest.Builder().build()
            val adView = AdView(this@AutoBackupActivity)
            adView.setAdSize(adSize!!)
            if (adSize != null) {
                adView.adUnitId = getString(R.string.bannerAutoBackupAdUnitId)
                adView.loadAd(adRequest)
            }

            // On failure the container is removed from layout entirely. On success, removeAllViews
            // drops the placeholder AdView from initViews, so the container ends up holding only
            // the loaded banner.
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    adContainerView.visibility = View.GONE
                }

                override fun onAdLoaded() {
                    adContainerView.removeAllViews()
                    adContainerView.addView(adView)
                }
            }
        }
    }

    override fun attachBaseContext(context: Context?) {
        // The context must not be null. It passes through c_2.g0 before the base class attaches
        // it.
        super.attachBaseContext(com.bumptech.glide.c_2.g0(context!!))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The base handling runs first, and MainActivity is started afterwards either way.
        super.onBackPressed()
        startActivity(
            Intent(
                this@AutoBackupActivity,
                MainActivity::class.java,
            ),
        )
    }

    override fun onPause() {
        super.onPause()
        // Uses the same checks as initViews, but hides with INVISIBLE, so the banner keeps its
        // space for the return to the screen.
        if ((this.isWifiConnected(this) || this.isCellularConnected(this)) && (!z_2.p(this) && !z_2.a(this)) ){
            if (consentInfo!!.hasAdsConsent()) {
                if (common_ads.isBannerAutoBackup) {
                    binding.adContainerView.visibility = View.INVISIBLE
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
        )
        // An interrupted request delivers empty results and counts as denied
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        // Request codes map to cards: 30 contacts, 40 calendar, 50 call logs, 60 SMS. Any other
        // code is ignored. Only the first result is read, so [GRANTED, DENIED] counts as granted.
        when (requestCode) {
            30 -> {
                if (granted) {
                    binding.cbContacts.isChecked = true
                    binding.cardContacts.setCardBackgroundColor (getColor(R.color.card_selected_cb_background))
                } else {
                    showToastRes(R.string.permissionRequired)
                    binding.cbContacts.isChecked = false
                    binding.cardContacts.setCardBackgroundColor (getColor(R.color.card_background))

                }
            }
            40 -> {
                if (granted) {
                    binding.cbCalendar.isChecked = true
                    binding.cardCalendar.setCardBackgroundColor (getColor(R.color.card_selected_cb_background))
                } else {
                    showToastRes(R.string.permissionRequired)
                    binding.cbCalendar.isChecked = false
                    binding.cardCalendar.setCardBackgroundColor (getColor(R.color.card_background))
                }
            }
            50 -> {
                if (granted) {
                    binding.cbCallogs.isChecked = true
                    binding.cardCallogs.setCardBackgroundColor (getColor(R.color.card_selected_cb_background))
                } else {
                    showToastRes(R.string.permissionRequired)
                    binding.cbCallogs.isChecked = false
                    binding.cardCallogs.setCardBackgroundColor (getColor(R.color.card_background))

                }
            }
            60 -> {
                if (granted) {
                    binding.cbSms.isChecked = true
                    binding.cardSms.setCardBackgroundColor (getColor(R.color.card_selected_cb_background))
                } else {
                    showToastRes(R.string.permissionRequired)
                    binding.cbSms.isChecked = false
                    binding.cardSms.setCardBackgroundColor (getColor(R.color.card_background))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The Drive toggle is re-synced with the signed-in account on every resume, which picks up
        // sign-ins made on other screens.
        if (GoogleSignInHelper.getSignedInAccount(this) != null) {
            binding.btnGoogleDrive.setChecked(true)
        } else {
            binding.btnGoogleDrive.setChecked(false)
        }
        // Online with the app-open ad not yet dismissed, the banner is hidden but keeps its space.
        // Online after dismissal, it is shown if consent and the banner flag allow. Offline, it is
        // removed from layout. Unlike initViews, this path does not check z_2.
        lifecycleScope.launch {
            if ((this@AutoBackupActivity.isWifiConnected(this@AutoBackupActivity) || this@AutoBackupActivity.isCellularConnected(this@AutoBackupActivity))) {
                if (!common_ads.isShowingAppOpenAdDismissed) {
                    withContext(Dispatchers.Main) {
                        binding.adContainerView.visibility = View.INVISIBLE
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        if ((this@AutoBackupActivity.isWifiConnected(this@AutoBackupActivity) || this@AutoBackupActivity.isCellularConnected(this@AutoBackupActivity))) {
                            if (consentInfo!!.hasAdsConsent()) {
                                if (common_ads.isBannerAutoBackup) {
                                    binding.adContainerView.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    binding.adContainerView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Logs only the SUCCEEDED and FAILED states. A null WorkInfo and every other state are
     * ignored.
     */
    internal object CallWorkerResult : (WorkInfo?) -> Unit {
        override fun invoke(workInfo: WorkInfo?) {
            if (workInfo != null) {
                val finished = workInfo.state == WorkInfo.State.SUCCEEDED
                if (finished) {
                    Log.d("DriveProcess1", "SUCCEEDED")
                }

                val failed = workInfo.state == WorkInfo.State.FAILED
                if (failed) {
                    Log.d("DriveProcess1", "FAILED")
                }
            }
        }
    }

    /**
     * Three interchangeable actions that do nothing when invoked.
     */
    internal object OnClickListenersNoOp1 : () -> Unit {
        override fun invoke() = Unit
    }

    internal object OnClickListenersNoOp : () -> Unit {
        override fun invoke() = Unit
    }

    internal object OnClickListenersNoOp2 : () -> Unit {
        override fun invoke() = Unit
    }

    /**
     * Asks for the SMS role and, if it is already held or unavailable, goes straight on to the SMS
     * permission request.
     */
    internal class SmsRoleAction(
        private val activity: AutoBackupActivity
    ) : () -> Unit {
        override fun invoke() {
            requestSmsRole(activity) {
                activity.requestStoragePermission()
            }
        }
    }

    /**
     * Unticks SMS and resets its card colour. It leaves permissions and the role untouched.
     */
    internal class ClearSelectionA(
        private val activity: AutoBackupActivity,
    ) : () -> Unit {
        override fun invoke() {
            activity.binding.cbSms.isChecked = false
            activity.binding.cardSms.setCardBackgroundColor(activity.getColor(R.color.card_background))
        }
    }

    /**
     * Same steps as SmsRoleAction: the role request first, then the permission request when the
     * role needs no dialog.
     */
    internal class SmsRoleAction1(
        private val activity: AutoBackupActivity
    ) : () -> Unit {
        override fun invoke() {
            requestSmsRole(activity) {
                activity.requestStoragePermission()
            }
        }
    }

    /**
     * Same effect as ClearSelectionA.
     */
    internal class ClearSelectionB(
        private val activity: AutoBackupActivity,
    ) : () -> Unit {
        override fun invoke() {
            activity.binding.cbSms.isChecked = false
            activity.binding.cardSms.setCardBackgroundColor(activity.getColor(R.color.card_background))
        }
    }

    /**
     * Asks for the SMS permissions directly, without going through the role request.
     */
    internal class ChangeDefaultsAction(
        private val activity: AutoBackupActivity
    ) : () -> Unit {
        override fun invoke() {
            activity.requestStoragePermission()
        }
    }


    internal class CancelConfirmationAction(
        private val activity: AutoBackupActivity
    ) : () -> Unit {
        /**
         * Reloads the screen from the Common fields before finishing. ScreenExit.close then runs
         * after finish.
         */
        override fun invoke() {
            activity.loadBackupSettings()
            activity.finish()
            ScreenExit.close(activity)
        }
    }


}
