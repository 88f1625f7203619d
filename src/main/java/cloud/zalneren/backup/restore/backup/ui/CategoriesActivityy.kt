/*
 * Shows the backup category menu. An intent "type" extra picks the media or the system section,
 * and most category buttons hand off to CategoryClickListener while a few open their screens
 * directly. A banner ad is loaded once after the first layout pass, and its container's visibility
 * is then switched in onPause and onResume by network state, the consent held in
 * consentInformation and the common_ads flags. SMS backup passes through requestDefaultSmsApp and
 * then startSmsBackup, whose permission request returns through onRequestPermissionsResult. The
 * archive, document and SMS paths set the shared Common.currentRequestType before starting a
 * screen.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Telephony
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.BaseBindingActivity
import cloud.zalneren.backup.restore.PremiumActivity
import cloud.zalneren.backup.restore.base.ui.AppUtils
import cloud.zalneren.backup.restore.base.ui.archives.AllArchieveFilesActivity
import cloud.zalneren.backup.restore.base.ui.documents.AllDocumentFilesActivity
import app.ui.binding.ActivityCategoriesBinding
import cloud.zalneren.backup.restore.photos.ui.AllImageFilesDirectoriesActivity
import cloud.zalneren.backup.restore.utils.Common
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
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import cloud.zalneren.backup.restore.backup.ui.InterstitialAdLoadCallback
import com.google.android.gms.internal.consent_sdk.z_2
import app.ads.ConsentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoriesActivityy : BaseBindingActivity<ActivityCategoriesBinding>(ActivityCategoriesBinding::inflate) {
    /**
     * Assigned in initViews; onPause and onResume dereference it with !!, so they rely on
     * initViews having run first.
     */
    var consentInformation: ConsentManager? = null

    // Receives the result of the request to become the default SMS app: DefaultsChangeListener
    // continues a granted request, after the confirm dialog, to the SMS backup and tells of a
    // cancelled one.
    private val defaultAppLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DefaultsChangeListener(this, 1))

    override fun initViews() {
        // This global flag is reset on each entry and set true only when the extra matches MEDIA
        // or SYSTEM, so a value from an earlier screen does not carry over.
        Common.shouldShowDialog = false
        // A missing extra becomes the string "null" through toString(). That matches neither
        // branch, so both layouts keep their inflated visibility and shouldShowDialog stays false.
        val value = intent.getStringExtra("type").toString()

        if (value == getString(c_2.e0(RequestType.MEDIA))) {
            binding.systemLayout.visibility = View.GONE
            binding.mediaLayout.visibility = View.VISIBLE
            binding.counts.text = getString(R.string.mediaBackup)
            Common.shouldShowDialog = true
        } else if (value == getString(c_2.e0(RequestType.SYSTEM))) {
            binding.mediaLayout.visibility = View.GONE
            binding.systemLayout.visibility = View.VISIBLE
            binding.counts.text = getString(R.string.systemBackup)
            Common.shouldShowDialog = true
        }

        consentInformation = ConsentManager.getInstance(this)
        // The container is shown only with a Wi-Fi or cellular connection, when neither z_2.p nor
        // z_2.a returns true, ads consent is held and the category banner flag is on.
        if (isWifiConnected(this@CategoriesActivityy) || isCellularConnected(this@CategoriesActivityy)) {
            if (!z_2.p(this) && !z_2.a(this)) {
                if (consentInformation!!.hasAdsConsent()) if (common_ads.isBannerBackupCategory()) binding.adContainerView.visibility = View.VISIBLE
            }
        }


        // Loading the banner uses the same ad conditions as above but does not check the network.
        if (!z_2.p(this) && !z_2.a(this)) {
            if (consentInformation!!.hasAdsConsent()) {
                if (common_ads.isBannerBackupCategory()) {
                    val adContainerView = binding.adContainerView
                    // The layout listener below captures this flag. The listener is never removed
                    // and fires on every layout pass, so the flag limits loading to the first
                    // pass.
                    var isLoadingAdOrIsAdLoaded = false
                    // This first AdView has no size or unit. onAdLoaded later removes it with
                    // removeAllViews before it adds the loaded banner.
                    adContainerView.addView(AdView(this@CategoriesActivityy))
                    // Wait for the layout to be processed before loading the ad.
                    adContainerView.viewTreeObserver.addOnGlobalLayoutListener {
                        // Ensure the ad is loaded only once.
                        if (!isLoadingAdOrIsAdLoaded) {
                            isLoadingAdOrIsAdLoaded = true
                            loadAdaptiveBanner(adContainerView)
                        }
                    }
                }
            }
        }


        //region Selection of Categories
        // CategoryClickListener sets Common.currentRequestType, checks that no backup runs and
        // asks for the category's permissions before it opens the category's screen.
        binding.connections.setOnClickListener(CategoryClickListener(this, 0))
        binding.backupAudio.setOnClickListener(CategoryClickListener(this, 6))
        binding.backupPhotos.setOnClickListener(CategoryClickListener(this, 7))
        binding.autoBackup.setOnClickListener {
            // Auto backup is bought; without the purchase the premium screen opens instead.
            if (z_2.g(this).getBoolean("auto_backup", false) || z_2.a(this)) {
                startActivity(Intent(this, AutoBackupActivity::class.java))
            } else startActivity(Intent(this, PremiumActivity::class.java))
        }

        // Archives skip CategoryClickListener, so this path has no permission request or
        // running-backup check. The shared request type becomes ARCHIVES, while the opened screen
        // gets ZIP in its "type" extra.
        binding.backupArchive.setOnClickListener {
            Common.currentRequestType = getString(c_2.e0(RequestType.ARCHIVES))
            startActivity(Intent(this, AllArchieveFilesActivity::class.java).putExtra("type", getString(c_2.e0(RequestType.ZIP))))
        }
        binding.backupApks.setOnClickListener(CategoryClickListener(this, 10))
        // Same pattern as archives: DOCUMENTS goes into the shared request type and FILES into the
        // "type" extra.
        binding.backupDocuments.setOnClickListener {
            Common.currentRequestType = getString(c_2.e0(RequestType.DOCUMENTS))
            startActivity(Intent(this, AllDocumentFilesActivity::class.java).putExtra("type", getString(c_2.e0(RequestType.FILES))))
        }
        binding.backupContacts.setOnClickListener(CategoryClickListener(this, 12))
        binding.backupCalendar.setOnClickListener(CategoryClickListener(this, 13))
        binding.backupCallogs.setOnClickListener(CategoryClickListener(this, 14))
        binding.backupApps.setOnClickListener(CategoryClickListener(this, 1))

        binding.backupAllMedia.setOnClickListener(CategoryClickListener(this, 2))
        binding.backupAllSystem.setOnClickListener(CategoryClickListener(this, 3))

        // SMS first goes through requestDefaultSmsApp, and startSmsBackup runs at once only when
        // no default-app request is launched.
        binding.backupSms.setOnClickListener {
            ClickRequestDefaultSmsAction(this).invoke()
        }

        binding.btnBack.setOnClickListener { finish() }
        //endregion
    }

    // Backup all is bought; without the purchase the premium screen opens instead.
    fun openBackupAllSelection(type: RequestType) {
        // Same gate as auto backup, but with the "backup_all" preference. The chosen type reaches
        // BackupAllSelectionActivity in the "type" extra as the string from
        // getString(c_2.e0(type)).
        if (z_2.g(this).getBoolean("backup_all", false) || z_2.a(this)) {
            startActivity(Intent(this, BackupAllSelectionActivity::class.java).putExtra("type", getString(c_2.e0(type))))
        } else startActivity(Intent(this, PremiumActivity::class.java))
    }

    /**
     * Sets the request type to SMS before either route, so BackupActivity sees it whether it opens
     * here or after permission request 60. ChangeDefaultsStartSmsAction, ClickStartSmsAction and
     * ClickStartSmsFallbackAction call it.
     */
    fun startSmsBackup() {
        Common.currentRequestType = getString(c_2.e0(RequestType.SMS))
        if (AppUtils.hasSmsPermissions(this, this)) {
            // The interstitial loads through InterstitialAdLoadCallback, and BackupActivity starts
            // without waiting for that load to finish.
            if (common_ads.isInterstitialBackupSMS()) {
                val unitId = getString(R.string.smsInterstitial)
                // selectedAction is cleared only when the SMS interstitial flag is on; otherwise
                // its earlier value stays.
                BackupActivity.selectedAction = ""

                if (!z_2.p(this) && !z_2.a(this)) {
                    val adRequest = AdRequest.Builder().build()
                    InterstitialAd.load(this, unitId, adRequest, InterstitialAdLoadCallback(0, unitId))
                }
            }
            startActivity(Intent(this, BackupActivity::class.java))
        } else {
            // For code 60, only grantResults[0] decides the outcome. With several SMS permissions,
            // the first listed one alone opens BackupActivity.
            requestPermissions(AppUtils.smsPermissions, 60)
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // The framework attaches the context returned by c_2.g0 instead of newBase, and a null
        // newBase throws through !!.
        super.attachBaseContext(c_2.g0(newBase!!))
    }

    override fun handleBackPress() {
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Uses the show condition from initViews but sets INVISIBLE, which keeps the container's
        // layout space while paused; onResume decides visibility again.
        if (isWifiConnected(this@CategoriesActivityy) || isCellularConnected(this@CategoriesActivityy)) {
            if (!z_2.p(this) && !z_2.a(this)) {
                if (consentInformation!!.hasAdsConsent()) {
                    if (common_ads.isBannerBackupCategory()) binding.adContainerView.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Code 20 opens the image directories screen, codes 30, 40, 50, 60 and 70 all open
     * BackupActivity, and any other code is ignored; this class requests only 60. Each branch
     * reads just grantResults[0]. An empty array, as after a cancelled request, counts as denied
     * and shows the toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 20) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(this, AllImageFilesDirectoriesActivity::class.java))
            } else {
                showToastRes(R.string.permissionRequired)
            }
        } else if (requestCode == 30) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(this, BackupActivity::class.java))
            } else {
                showToastRes(R.string.permissionRequired)
            }
        } else if (requestCode == 40) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(this, BackupActivity::class.java))
            } else {
                showToastRes(R.string.permissionRequired)
            }
        } else if (requestCode == 50) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(this, BackupActivity::class.java))
            } else {
                showToastRes(R.string.permissionRequired)
            }
        } else if (requestCode == 60) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(this, BackupActivity::class.java))
            } else {
                showToastRes(R.string.permissionRequired)
            }
        } else if (requestCode == 70) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(this, BackupActivity::class.java))
            } else {
                showToastRes(R.string.permissionRequired)
            }
        }
    }


    /**
     * No network gives GONE, which frees the space. With a network but isShowingAppOpenAdDismissed
     * false, the result is INVISIBLE. With a network, the dismissed flag, consent and the banner
     * flag, the result is VISIBLE. z_2.p and z_2.a are not checked here, and without consent or
     * the flag the visibility stays as it was.
     */
    override fun onResume() {
        super.onResume()

        lifecycleScope.launch {
            if (isWifiConnected(this@CategoriesActivityy) || isCellularConnected(this@CategoriesActivityy)) {
                if (common_ads.isShowingAppOpenAdDismissed) {
                    withContext(Dispatchers.Main) {
                        if (isWifiConnected(this@CategoriesActivityy) || isCellularConnected(this@CategoriesActivityy)) {
                            if (consentInformation!!.hasAdsConsent()) {
                                if (common_ads.isBannerBackupCategory()) binding.adContainerView.visibility = View.VISIBLE
                            }
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) { binding.adContainerView.visibility = View.INVISIBLE }
                }
            } else {
                withContext(Dispatchers.Main) { binding.adContainerView.visibility = View.GONE }
            }
        }
    }

    /**
     * Sizes the banner to the container width in dp: for example, 1080 px at density 2.75 gives
     * 392.7, truncated to 392. The banner joins the container only in onAdLoaded, so a failed load
     * leaves the placeholder view and the current visibility in place.
     */
    fun loadAdaptiveBanner(adContainerView: FrameLayout) {
        lifecycleScope.launch {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            var adWidthPixels = adContainerView.width.toFloat()
            // If the ad hasn't been laid out, default to the full screen width.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            val adWidth = (adWidthPixels / density).toInt()
            val adSize: AdSize? = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this@CategoriesActivityy, adWidth)

            // Step 1 - Create an ad request for loading your adaptive banner ad view.
            val adRequest = AdRequest.Builder().build()

            // Step 2 - Create a new ad view.
            val adView = AdView(this@CategoriesActivityy)
            adView.setAdSize(adSize!!)

            if (adSize != null) {
                // Step 3 - Dynamically set the ad unit ID.
                adView.adUnitId = getString(R.string.bannerBackupCategoryAdUnitId)

                // Step 4 - Load the ad.
                adView.loadAd(adRequest)
            }

            adView.adListener = object : AdListener() {
                override fun onAdClosed() {}
                override fun onAdFailedToLoad(adError: LoadAdError) {}
                override fun onAdImpression() {}
                override fun onAdOpened() {}

                // Replacing the children drops the placeholder AdView from initViews. Setting
                // VISIBLE here overrides any INVISIBLE set earlier by onPause or onResume.
                override fun onAdLoaded() {
                    // Add the ad view to the ad container.
                    adContainerView.removeAllViews()
                    adContainerView.addView(adView)
                    adContainerView.visibility = View.VISIBLE
                }
            }
        }
    }


    companion object {
        // Asks to become the default SMS app; runs the callback when that request is not needed.
        internal fun requestDefaultSmsApp(activity: CategoriesActivityy, startSmsBackup: () -> Unit) {
            // On Q and later, the role is requested only if it exists and is not held; otherwise
            // the callback runs at once, even when the role is unavailable. Below Q, the
            // change-default intent for this package is always launched and the callback is not
            // run here, so defaultAppLauncher's listener decides what follows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val roleManager = activity.getSystemService(RoleManager::class.java)
                if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS) && !roleManager.isRoleHeld(RoleManager.ROLE_SMS)) {
                    val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS)
                    activity.defaultAppLauncher.launch(intent)
                } else {
                    startSmsBackup()
                }
            } else {
                activity.defaultAppLauncher.launch(Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT).apply { putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, activity.packageName) })
            }
        }
    }
}
