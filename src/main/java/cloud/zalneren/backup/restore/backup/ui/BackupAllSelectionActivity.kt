/*
 * Lets the user choose which kinds of data go into a full backup. The "type" extra decides whether
 * the media section or the system section is shown. Checking a contacts, calendar or call-log
 * switch asks for that permission, and onRequestPermissionsResult then sets or clears the matching
 * switch. The SMS switch first asks for the default SMS role and then, through
 * requestSwitchPermission, for the SMS permissions. A banner ad is loaded after the container's
 * first layout, and onResume and onPause show or hide its container depending on connectivity,
 * consent and the app-open ad flag.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.Manifest
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Telephony
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.ads.ConsentManager
import analytics.AnalyticsProvider
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.BaseBindingActivity
import cloud.zalneren.backup.restore.base.ui.AppUtils
import cloud.zalneren.backup.restore.databinding.ActivityBackupAllSelectionBinding
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import cloud.zalneren.backup.restore.utils.extentions.showToastRes
import com.bumptech.glide.c_2
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope

class BackupAllSelectionActivity :
    BaseBindingActivity<ActivityBackupAllSelectionBinding>(ActivityBackupAllSelectionBinding::inflate) {
    /**
     * Nullable, but assigned first thing in initViews; onPause and onResume dereference it with
     * !!, so they rely on initViews having run before them.
     */
    var adConsentHelper: ConsentManager? = null
    /**
     * Declared lateinit, so reading it before initViews assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytics: FirebaseAnalytics

    /**
     * Registered at construction because activity result launchers must be registered before the
     * activity starts. DefaultsChangeListener(0) takes the dialog's result: a granted request goes
     * on, after the confirm dialog, to the permission check; a refused one unchecks the SMS switch.
     */
    private val roleRequestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DefaultsChangeListener(this, 0))

    override fun initViews() {
        adConsentHelper = ConsentManager.getInstance(this)
        analytics = AnalyticsProvider.getFirebaseAnalytics()

        // The container becomes visible only when four things hold: a Wi-Fi or cellular
        // connection, both z_2 checks returning false, ads consent, and the banner flag for this
        // screen; onPause repeats the same test.
        if (isWifiConnected(this) || isCellularConnected(this)) {
            if (!z_2.p(this) && !z_2.a(this)) {
                if (adConsentHelper!!.hasAdsConsent() && common_ads.isBannerBackupAllSelection()) {
                    binding.adContainerView.visibility = View.VISIBLE
                }
            }
        }

        binding.adContainerView.apply {
            if (!z_2.p(this@BackupAllSelectionActivity) && !z_2.a(
                    this@BackupAllSelectionActivity
                )
            ) {

                if (adConsentHelper!!.hasAdsConsent() && common_ads.isBannerBackupAllSelection()) {

                    // The layout listener captures this flag, so loadAdaptiveBanner runs on the
                    // first global layout only; the listener stays registered, and later layouts
                    // just find the flag already set.
                    var initialLayoutComplete = false

                    // Create an ad view.
                    val bannerView = AdView(this@BackupAllSelectionActivity)
                    addView(bannerView)

                    // Dynamically calculate the size of the ad based on the size of its container.
                    viewTreeObserver.addOnGlobalLayoutListener {
                        if (!initialLayoutComplete) {
                            initialLayoutComplete = true
                            // Waiting for layout lets loadAdaptiveBanner read the container's
                            // measured width instead of 0.
                            loadAdaptiveBanner(this)
                        }
                    }
                }
            }
        }

        // A missing extra becomes the text "null" through toString(), so the comparison below
        // never throws on null.
        val requestType = intent.getStringExtra("type")
        if (requestType.toString() == getString(c_2.e0(RequestType.MEDIA))) {
            binding.systemLayout.visibility = View.GONE
            binding.mediaLayout.visibility = View.VISIBLE
        } else {

            binding.mediaLayout.visibility = View.GONE
            binding.systemLayout.visibility = View.VISIBLE
        }

        // Only the checked direction does anything, since unchecking needs no permission. The
        // permission step runs as the callback of requestDefaultSmsRole, or later through
        // roleRequestLauncher once the role dialog returns.
        binding.smsSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requestDefaultSmsRole { requestSwitchPermission() }
            }
        }
        // Request codes 30, 40 and 50 here, and 60 in requestSwitchPermission, are the keys
        // onRequestPermissionsResult uses to pick which switch to update; if the permission is
        // already held, the switch simply stays checked.
        binding.contactsSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 30)
            }
        }
        binding.calendarSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.READ_CALENDAR), 40)
            }
        }
        binding.callogsSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.READ_CALL_LOG), 50)
            }
        }

        // A system back gesture and btnBack both end up here, and both just finish the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Toggling these switches does nothing beyond changing their checked state.
        binding.audioSwitch.setOnCheckedChangeListener { _, _ -> }
        binding.documentSwitch.setOnCheckedChangeListener { _, _ -> }
        binding.appsSwitch.setOnCheckedChangeListener { _, _ -> }
        binding.apkSwitch.setOnCheckedChangeListener { _, _ -> }
        binding.archSwitch.setOnCheckedChangeListener { _, _ -> }

        binding.btnContinue.setOnClickListener(ActivityClickListener(0, this))
    }

    override fun attachBaseContext(newBase: Context?) {
        // newBase!! throws if the framework passes a null context; the base class receives the
        // context returned by c_2.g0.
        super.attachBaseContext(c_2.g0(newBase!!))

    }

    fun loadAdaptiveBanner(adContainerView: FrameLayout) {
        lifecycleScope.launch {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density

            // Falls back to the full display width while the container is not yet measured and its
            // width is still 0.
            val adWidthPixels = if (adContainerView.width == 0) {
                outMetrics.widthPixels.toFloat()
            } else {
                adContainerView.width.toFloat()
            }

            // Converts pixels to dp; for example, 1080 px at density 2.75 gives 392.7, which
            // toInt() truncates to 392 dp for the adaptive size.
            val adWidth = (adWidthPixels / density).toInt()
            val adSize: AdSize? = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this@BackupAllSelectionActivity, adWidth
            )

            // Create an ad view.
            val bannerView = AdView(this@BackupAllSelectionActivity)
            val adRequest = AdRequest.Builder().build()
            bannerView.setAdSize(adSize!!)

            if (adSize != null) {
                bannerView.adUnitId = getString(R.string.bannerBackupAllSelectionAdUnitId)
                bannerView.loadAd(adRequest)
            }

            // The banner joins the container only when a load succeeds; removeAllViews first
            // clears whatever the container held, so a failed load leaves the container unchanged.
            bannerView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    adContainerView.apply {
                        visibility = View.VISIBLE
                        removeAllViews()
                        addView(bannerView)
                    }
                }
            }
        }
    }

    /**
     * INVISIBLE hides the banner but keeps its space, under the same conditions initViews uses to
     * show it; onResume decides whether it comes back.
     */
    override fun onPause() {
        super.onPause()

        if (isWifiConnected(this) || isCellularConnected(this)) {
            if (!z_2.p(this) && !z_2.a(this)) {
                if (adConsentHelper!!.hasAdsConsent() && common_ads.isBannerBackupAllSelection()) {
                    binding.adContainerView.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as when the request is interrupted, counts as denied. Only the
        // first entry is checked, so for the multi-permission SMS request the first permission
        // decides.
        val granted =
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        when (requestCode) {
            30 -> {
                // Setting isChecked to true on a switch that is already checked does not fire its
                // listener again, so no new request starts. Setting it to false after a denial
                // does fire the listener, which ignores unchecked states.
                if (granted) binding.contactsSwitch.isChecked =
                    true
                else {
                    showToastRes(R.string.permissionRequired)
                    binding.contactsSwitch.isChecked = false
                }
            }

            40 -> {
                if (granted) binding.calendarSwitch.isChecked =
                    true
                else {
                    showToastRes(R.string.permissionRequired)
                    binding.calendarSwitch.isChecked = false
                }
            }

            50 -> {
                if (granted) binding.callogsSwitch.isChecked =
                    true
                else {
                    showToastRes(R.string.permissionRequired)
                    binding.callogsSwitch.isChecked = false
                }
            }

            // Code 60 comes only from requestSwitchPermission, which runs after the SMS role step.
            60 -> {
                if (granted) binding.smsSwitch.isChecked =
                    true
                else {
                    showToastRes(R.string.permissionRequired)
                    binding.smsSwitch.isChecked = false
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Hide the banner when offline or while the app-open ad is showing.
        lifecycleScope.launch {
            // There are three outcomes. Offline, the container is GONE and takes no space. Online
            // with isShowingAppOpenAdDismissed false, it is INVISIBLE. Otherwise it is VISIBLE,
            // but only if consent and the banner flag hold.
            if (!isWifiConnected(this@BackupAllSelectionActivity) && !isCellularConnected(
                    this@BackupAllSelectionActivity
                )
            ) {
                withContext(Dispatchers.Main) {
                    binding.adContainerView.visibility = View.GONE
                }
            } else {
                if (!common_ads.isShowingAppOpenAdDismissed) {
                    withContext(Dispatchers.Main) {
                        binding.adContainerView.visibility = View.INVISIBLE
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        if (isWifiConnected(this@BackupAllSelectionActivity) || isCellularConnected(
                                this@BackupAllSelectionActivity
                            )
                        ) {
                            if (adConsentHelper!!.hasAdsConsent() && common_ads.isBannerBackupAllSelection()) {
                                binding.adContainerView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks to become the default SMS app; runs [onAlreadyDefault] when the role
     * is unavailable or already held.
     */
    private fun requestDefaultSmsRole(onAlreadyDefault: () -> Unit) {

        // RoleManager exists from API 29 (Q); older versions use the Telephony change-default
        // intent in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val rm = this.getSystemService(RoleManager::class.java)
            // When the role is unavailable or already held, the callback runs straight away, so
            // the permission step goes on without any dialog.
            if (!rm.isRoleAvailable(RoleManager.ROLE_SMS)) {
                onAlreadyDefault()
                return
            }
            if (rm.isRoleHeld(RoleManager.ROLE_SMS)) {
                onAlreadyDefault()
                return
            }
            val intent = rm.createRequestRoleIntent(RoleManager.ROLE_SMS)
            roleRequestLauncher.launch(intent)
        } else {
            // The dialog's result also returns through roleRequestLauncher.
            val intent = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, this.packageName)
            roleRequestLauncher.launch(intent)
        }
    }

    fun requestSwitchPermission() {
        // If the SMS permissions are already held, the switch is just set checked. Otherwise they
        // are requested with code 60, and onRequestPermissionsResult sets or clears the switch.
        if (AppUtils.hasSmsPermissions(this, this)) binding.smsSwitch.isChecked = true
        else
            requestPermissions(
                AppUtils.smsPermissions,
                60
            )
    }
}
