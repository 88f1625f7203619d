package cloud.zalneren.backup.restore.photos.ui

import android.util.DisplayMetrics
import android.widget.FrameLayout
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

suspend fun loadAdaptiveBanner(activity: AllImageFilesDirectoriesActivity, adContainerView: FrameLayout) {
    val display = activity.windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    @Suppress("DEPRECATION")
    display.getMetrics(outMetrics)

    // Calculate the width based on the view width
    val density = outMetrics.density
    // Width is divided by density below to get dp, e.g. 1080 px at density 2.75 gives 392 dp;
    // toInt() drops the fraction.
    var adWidthPixels = adContainerView.width.toFloat()

    // If the width is zero, fall back to the device's available width
    if (adWidthPixels == 0f) {
        // A container not yet laid out reports width 0, so the full display width in pixels is
        // used instead.
        adWidthPixels = outMetrics.widthPixels.toFloat()
    }

    // Step 1: Compute the adaptive banner size
    val adSize: AdSize? = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (adWidthPixels / density).toInt())

    // Step 2: Prepare the ad request
    val adRequest1 = AdRequest.Builder().build()

    // Step 3: Prepare the ad view
    val adView = AdView(activity).apply {
        setAdSize(adSize!!)
    }

    // Step 4: Load the banner
    if (adSize != null) {
        adView.setAdUnitId(activity.getString(R.string.bannerPhotoSecondAdUnitId))
        adView.loadAd(adRequest1)
    }
    // Step 5: Set the listener for the banner
    adView.setAdListener(BannerAdListener(adContainerView, adView, activity, 10))
}

fun MediaImagesActivity.loadAdaptiveBanner(adContainerView: FrameLayout) {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val density = displayMetrics.density
        var adWidthPixels = adContainerView.width.toFloat()
        // Before layout the container width is 0, so the full screen width is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = displayMetrics.widthPixels.toFloat()
        }
        // Pixels to dp, e.g. 1080 px at density 2.625 gives 411.
        val adWidth = (adWidthPixels / density).toInt()

        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        val _adRequest = AdRequest.Builder()
        val adRequest = _adRequest.build()
        val adView = AdView(this@loadAdaptiveBanner).apply {
            setAdSize(adSize!!)
            adSize?.let {
                setAdUnitId(getString(R.string.bannerPhotoMainAdUnitId))
                loadAd(adRequest)
            }
        }

        adView.setAdListener(BannerAdListener(adContainerView, adView, this, 11))

    }
