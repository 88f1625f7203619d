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
import cloud.zalneren.backup.restore.base.ui.hasSmsPermissions
import cloud.zalneren.backup.restore.base.ui.smsPermissions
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
    private var consentInformation: ConsentManager? = null

    // Receives the result of the request to become the default SMS app.
    private val defaultAppLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only a granted role request continues to the SMS backup. A cancelled or refused request
        // leaves the screen as it is.
        if (it.resultCode == RESULT_OK) startSmsBackup()
    }

    override fun initViews() {
        // Reset first, so the dialog flag ends up true only when the type matches media or system.
        Common.shouldShowDialog = false
        // A missing extra becomes the text "null" through toString(). That matches neither branch,
        // so both layouts and the header keep their layout defaults.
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
        // The banner container is made visible only with a network connection, ads consent and the
        // banner flag on.
        if (isWifiConnected(this, this@CategoriesActivityy) || isCellularConnected(this, this@CategoriesActivityy)) {
            if (!z_2.p(this) && !z_2.a(this)) {
                if (consentInformation!!.hasAdsConsent()) if (common_ads.isBannerBackupCategory()) binding.adContainerView.visibility = View.VISIBLE
            }
        }


        // Loading is gated by the same consent and flag checks but not by the network check above.
        if (!z_2.p(this) && !z_2.a(this)) {
            if (consentInformation!!.hasAdsConsent()) {
                if (common_ads.isBannerBackupCategory()) {
                    val adContainerView = binding.adContainerView
                    var isLoadingAdOrIsAdLoaded = false
                    // This empty AdView holds the container until onAdLoaded clears all children
                    // and adds the loaded banner.
                    adContainerView.addView(AdView(this@CategoriesActivityy))
                    // Wait for the layout to be processed before loading the ad.
                    adContainerView.viewTreeObserver.addOnGlobalLayoutListener {
                        // Ensure the ad is loaded only once.
                        if (!isLoadingAdOrIsAdLoaded) {
                            // Set before loading, because every later layout pass fires this
                            // listener again. The shown code never removes it.
                            isLoadingAdOrIsAdLoaded = true
                            loadAdaptiveBanner(adContainerView)
                        }
                    }
                }
            }
        }


        //region Selection of Categories
        binding.connections.setOnClickListener {
            // Unlike the other categories, this entry does not call getStartedDriveScreen().
            startActivity(Intent(this, AndroidMyFoldersActivity::class.java).putExtra("type", getString(c_2.e0(RequestType.PCBackup))))
        }


        binding.backupAudio.setOnClickListener {
            getStartedDriveScreen()
            startActivity(Intent(this, AllAudioSelectionActivity::class.java).putExtra("type", getString(c_2.e0(RequestType.AUDIO))))
        }
        binding.backupPhotos.setOnClickListener {
            getStartedDriveScreen()
            startActivity(Intent(this, AllImageFilesDirectoriesActivity::class.java).putExtra("type", getString(c_2.e0(RequestType.IMAGES))))
        }
        binding.autoBackup.setOnClickListener {
            getStartedDriveScreen()
            startActivity(Intent(this, AutoBackupActivity::class.java))
        }

        binding.backupArchive.setOnClickListener {
            getStartedDriveScreen()
            startActivity(Intent(this, AllArchiveFilesDirectoriesActivity::class.java).putExtra("type", getString(c_2.e0(RequestType.ZIP))))
        }
        binding.backupApks.setOnClickListener {
            getStartedDriveScreen()
            startActivity(Intent(this, AllApkFilesDirectoriesActivity::class.java).putExtra("type", getString(c_2.e0(RequestType.APKS))))
        }
        binding.backupDocuments.setOnClickListener {
            getStartedDriveScreen()
            startActivity(Intent(this, AllDocumentFilesDirectoriesActivity::class.java).putExtra("type", getString(c_2.e0(RequestType.FILES))))
        }
        binding.backupContacts.setOnClickListener {
            getStartedDriveScreen()
            startActivity(Intent(this, LoadContactActivity::class.java).putExtra("type", getString(c_2.e0(RequestType.CONTACTS))))
        }
        binding.backupCalendar.setOnClickListener {
            getStartedDriveScreen()
            startActivity(Intent(this, CalendarSelectionActivity::class.java).putExtra("type", getString(c_2.e0(RequestType.CALENDAR))))
        }
        binding.backupCallogs.setOnClickListener {
            getStartedDriveScreen()
            startActivity(Intent(this, CallLogSelectionActivity::class.java).putExtra("type", getString(c_2.e0(RequestType.CALL_LOGS))))
        }
        binding.backupApps.setOnClickListener {
            getStartedDriveScreen()
            startActivity(Intent(this, AllAppsListActivity::class.java).putExtra("type", getString(c_2.e0(RequestType.APPS))))
        }

        binding.backupAllMedia.setOnClickListener {
            getStartedDriveScreen()
            // The launch is tied to the activity lifecycle and is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch {
                val intent = Intent(this@CategoriesActivityy, BackupAllSelectionActivity::class.java)
                // Media and system share one selection screen. Only this type extra tells them
                // apart.
                intent.putExtra("type", getString(c_2.e0(RequestType.MEDIA)))
                startActivity(intent)
            }
        }
        binding.backupAllSystem.setOnClickListener {
            getStartedDriveScreen()
            lifecycleScope.launch {
                val intent = Intent(this@CategoriesActivityy, BackupAllSelectionActivity::class.java)
                intent.putExtra("type", getString(c_2.e0(RequestType.SYSTEM)))
                startActivity(intent)
            }
        }

        binding.backupSms.setOnClickListener {
            // SMS backup first goes through the default SMS role request. startSmsBackup runs
            // directly when no request is needed.
            ClickRequestDefaultSmsAction(this).invoke()
        }

        binding.btnBack.setOnClickListener { finish() }
        //endregion
    }

    fun startSmsBackup() {
        // Set before the permission check, so the request type is SMS even when permissions are
        // still missing.
        Common.currentRequestType = getString(c_2.e0(RequestType.SMS))
        if (hasSmsPermissions(this, this)) {
            if (common_ads.isInterstitialBackupSMS()) {
                val unitId = getString(R.string.smsInterstitial)
                BackupActivity.selectedAction = ""

                if (!z_2.p(this) && !z_2.a(this)) {
                    val adRequest = AdRequest.Builder().build()
                    // Loading the interstitial does not hold back the BackupActivity start below.
                    InterstitialAd.load(this, unitId, adRequest, object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(error: LoadAdError) {}
                        override fun onAdLoaded(it: InterstitialAd) {}
                    })
                }
            }
            startActivity(Intent(this, BackupActivity::class.java))
        } else {
            // Code 60 is answered in onRequestPermissionsResult, which opens BackupActivity if the
            // first permission is granted.
            requestPermissions(smsPermissions, 60)
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(c_2.g0(newBase!!))
    }

    override fun closeActivity() {
        finish()
    }

    override fun onPause() {
        super.onPause()
        if (isWifiConnected(this, this@CategoriesActivityy) || isCellularConnected(this, this@CategoriesActivityy)) {
            if (!z_2.p(this) && !z_2.a(this)) {
                if (consentInformation!!.hasAdsConsent()) {
                    // INVISIBLE keeps the banner's space, so the layout does not shift when
                    // onResume shows it again.
                    if (common_ads.isBannerBackupCategory()) binding.adContainerView.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 20) {
            // Only the first grant result decides. An empty array, as after a cancelled request,
            // counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Code 20 opens the image screen without the type extra that the photos button
                // passes.
                startActivity(Intent(this, AllImageFilesDirectoriesActivity::class.java))
            } else {
                showToastRes(this, R.string.permissionRequired)
            }
        } else if (requestCode == 30) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(this, BackupActivity::class.java))
            } else {
                showToastRes(this, R.string.permissionRequired)
            }
        } else if (requestCode == 40) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(this, BackupActivity::class.java))
            } else {
                showToastRes(this, R.string.permissionRequired)
            }
        } else if (requestCode == 50) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(this, BackupActivity::class.java))
            } else {
                showToastRes(this, R.string.permissionRequired)
            }
        } else if (requestCode == 60) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(this, BackupActivity::class.java))
            } else {
                showToastRes(this, R.string.permissionRequired)
            }
        } else if (requestCode == 70) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(this, BackupActivity::class.java))
            } else {
                showToastRes(this, R.string.permissionRequired)
            }
        }
    }


    override fun onResume() {
        super.onResume()

        lifecycleScope.launch {
            if (isWifiConnected(this@CategoriesActivityy, this@CategoriesActivityy) || isCellularConnected(this@CategoriesActivityy, this@CategoriesActivityy)) {
                // Without the app-open flag the banner stays hidden but keeps its space. With no
                // network it is removed from layout entirely.
                if (common_ads.isShowingAppOpenAdDismissed) {
                    withContext(Dispatchers.Main) {
                        if (isWifiConnected(this@CategoriesActivityy, this@CategoriesActivityy) || isCellularConnected(this@CategoriesActivityy, this@CategoriesActivityy)) {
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

    private fun loadAdaptiveBanner(adContainerView: FrameLayout) {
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

            // Converts to dp. For example, a 1080 px container at density 2.75 gives 392 dp after
            // truncation.
            val adWidth = (adWidthPixels / density).toInt()
            // The banner height returned depends on this width and the current orientation.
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

                override fun onAdLoaded() {
                    // Add the ad view to the ad container.
                    adContainerView.removeAllViews()
                    adContainerView.addView(adView)
                    // This makes the banner visible again even if onPause had hidden the container
                    // meanwhile.
                    adContainerView.visibility = View.VISIBLE
                }
            }
        }
    }


    companion object {
        // Asks to become the default SMS app; runs the callback when that request is not needed.
        internal fun requestDefaultSmsApp(activity: CategoriesActivityy, startSmsBackup: () -> Unit) {
            // From Android 10 the role API is used. The callback runs when the SMS role is
            // unavailable or already held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val roleManager = activity.getSystemService(RoleManager::class.java)
                if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS) && !roleManager.isRoleHeld(RoleManager.ROLE_SMS)) {
                    val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS)
                    activity.defaultAppLauncher.launch(intent)
                } else {
                    startSmsBackup()
                }
            } else {
                // Before Android 10 the change-default dialog is always shown, even when this app
                // is already the default.
                activity.defaultAppLauncher.launch(Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT).apply { putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, activity.packageName) })
            }
        }
    }
}
