/*
 * Offers a choice between backing up system data and backing up media files; each choice opens
 * CategoriesActivityy with a "type" extra read from a RequestType string resource. When the device
 * is online, both z_2 checks return false, ads consent is granted and
 * common_ads.isBannerBackupSelection is set, onCreate adds an anchored adaptive banner to
 * adContainerView. onPause and onResume then toggle that container's visibility, with onResume
 * also reacting to the network and to common_ads.isShowingAppOpenAdDismissed. Both back paths
 * simply finish the activity.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.ads.ConsentManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.databinding.ActivityBackupSelectionBinding
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.c_2
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.consent_sdk.z_2

class BackupSelectionActivity: AppCompatActivity() {
    lateinit var binding:ActivityBackupSelectionBinding
    /**
     * Assigned in onCreate; onPause and onResume dereference it with !!, which relies on onCreate
     * always having run before them.
     */
    private var subscriptionStatus : ConsentManager?=null

    override fun attachBaseContext(newBase: Context) {
        // The framework receives the context returned by c_2.g0 rather than newBase itself.
        super.attachBaseContext(c_2.g0(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackupSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        subscriptionStatus = ConsentManager.getInstance(this@BackupSelectionActivity)

        // Declared outside the apply block so both the API 30+ branch and the older branch can
        // write the width used for sizing.
        var adWidthPixels = 0f

        // The banner is only created when all four nested conditions hold; otherwise
        // adContainerView keeps whatever visibility the layout gives it.
        if (isWifiConnected(this@BackupSelectionActivity) || isCellularConnected(this@BackupSelectionActivity))
            if (!z_2.p(this) && !z_2.a(this)){
                if (subscriptionStatus!!.hasAdsConsent()){

                    if (common_ads.isBannerBackupSelection) {
                        binding.adContainerView.visibility = View.VISIBLE
                        val adView = AdView(this@BackupSelectionActivity).apply {

                            adUnitId = getString(R.string.bannerBackupChoiceAdUnitId)
                            // API 30 and above read the window bounds from currentWindowMetrics,
                            // while older versions build the same width from the resource display
                            // metrics.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                val windowMetrics = windowManager.currentWindowMetrics
                                val bounds = windowMetrics.bounds
                                // During onCreate the container has not been measured yet, so this
                                // is normally 0 and the fallback below supplies the width.
                                adWidthPixels = binding.adContainerView.width.toFloat()
                                // Fall back to the window width while the container is not laid out yet
                                if (adWidthPixels == 0f) {
                                    adWidthPixels = bounds.width().toFloat()
                                }
                            }
                            else {
                                val displayMetrics = this@BackupSelectionActivity.resources.displayMetrics
                                val rect = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
                                adWidthPixels = binding.adContainerView.width.toFloat()
                                if (adWidthPixels == 0f) {
                                    adWidthPixels = rect.width().toFloat()
                                }
                            }
                            val density = this@BackupSelectionActivity.resources.displayMetrics.density
                            // The adaptive size API takes dp, so pixels are divided by density and
                            // truncated; for example, 1080 px at density 2.75 gives 392.7, which
                            // becomes 392.
                            val adWidth = (adWidthPixels / density).toInt()
                            setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this@BackupSelectionActivity, adWidth))
                        }
                        val extras = Bundle()
                        // These network extras ask the AdMob adapter for a collapsible banner that
                        // is anchored to the bottom.
                        extras.putString("collapsible", "bottom")

                        val adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                        // The view is attached to the container before loadAd is called.
                        binding.adContainerView.addView(adView)
                        adView.loadAd(adRequest)
                    }
                }
            }

        onBackPressedDispatcher.addCallback(
            this@BackupSelectionActivity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            },
        )

        with(binding){
            btnBack.setOnClickListener {
                finish()
            }
            backupSystems.setOnClickListener {
                // The SYSTEM request type's string is passed as the "type" extra.
                lifecycleScope.launch {
                    startActivity(
                        Intent(
                            this@BackupSelectionActivity,
                            CategoriesActivityy::class.java
                        ).putExtra(
                            "type",
                            getString(RequestType.SYSTEM.stringRes)
                        )
                    )
                }
            }
            backupFiles.setOnClickListener {
                lifecycleScope.launch {
                    // Earlier media selections are cleared from the shared list so that the
                    // categories screen opens with nothing preselected.
                    if (Common.selectedFileCategoryList.isNotEmpty())
                        Common.selectedFileCategoryList.clear()

                    startActivity(
                        Intent(
                            this@BackupSelectionActivity,
                            CategoriesActivityy::class.java
                        ).putExtra(
                            "type",
                            getString(RequestType.MEDIA.stringRes)
                        )
                    )
                }
            }
            // A view holds only one click listener, so this replaces the one set above; the
            // dispatcher then runs the most recently added enabled callback, which is the one
            // registered below.
            btnBack.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        onBackPressedDispatcher.addCallback(
            this@BackupSelectionActivity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            },
        )
    }

    override fun onPause() {
        super.onPause()
        // Uses the same gate as onCreate; INVISIBLE hides the banner but keeps its space in the
        // layout.
        if (isWifiConnected(this@BackupSelectionActivity) || isCellularConnected(this@BackupSelectionActivity))
            if (!z_2.p(this) && !z_2.a(this)){
                if (subscriptionStatus!!.hasAdsConsent()){
                    if (common_ads.isBannerBackupSelection)
                        binding.adContainerView.visibility = View.INVISIBLE
                }
            }
    }
    override fun onResume() {
        super.onResume()
        // lifecycleScope already runs on the main dispatcher, so the withContext(Dispatchers.Main)
        // calls below stay on the main thread.
        lifecycleScope.launch {
            // When offline, GONE removes the container from the layout entirely.
            if (!isWifiConnected(this@BackupSelectionActivity) && !isCellularConnected(this@BackupSelectionActivity)){
                withContext(Dispatchers.Main){
                    binding.adContainerView.visibility = View.GONE
                }
            }
            else if (!common_ads.isShowingAppOpenAdDismissed){
                withContext(Dispatchers.Main){
                    binding.adContainerView.visibility = View.INVISIBLE
                }
            }
            else{
                withContext(Dispatchers.Main){
                    // The banner is shown again only while online, with consent granted and the
                    // banner flag set.
                    if (isWifiConnected(this@BackupSelectionActivity) || isCellularConnected(this@BackupSelectionActivity))
                        if (subscriptionStatus!!.hasAdsConsent()){
                            if (common_ads.isBannerBackupSelection)
                                binding.adContainerView.visibility = View.VISIBLE
                        }
                }
            }
        }
    }
}
