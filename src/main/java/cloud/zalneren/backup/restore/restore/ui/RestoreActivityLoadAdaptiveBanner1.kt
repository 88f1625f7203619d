package cloud.zalneren.backup.restore.restore.ui

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import android.widget.FrameLayout
import android.util.DisplayMetrics
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener

suspend fun RestoreActivity.loadAdaptiveBanner1(adContainerView: FrameLayout) {
    // Determine the screen width (less decorations) to use for the ad width.
    // If the ad hasn't been laid out, default to the full screen width
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)

    val density = outMetrics.density

    var adWidthPixels = adContainerView.width.toFloat()

    // Width is 0 before the container is laid out, so the full screen width is used.
    if (adWidthPixels == 0f) {
        adWidthPixels = outMetrics.widthPixels.toFloat()
    }

    // Pixels become dp, e.g. 1080 px at density 2.75 gives 392.
    val adWidth = (adWidthPixels / density).toInt()

    // Get the adaptive ad size for the ad view.
    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this@loadAdaptiveBanner1, adWidth)
    val adRequest = AdRequest.Builder().build()

    // Create an ad view and load the ad.
    val adView = AdView(this@loadAdaptiveBanner1)
    // The !! throws on a null size, so the let block always loads the ad.
    adView.adSize = adSize!!
    adSize?.let {
        adView.adUnitId = getString(R.string.bannerRestoreListAdUnitId)
        adView.loadAd(adRequest)
    }

    adView.adListener = BannerAdListener(adContainerView, adView, this@loadAdaptiveBanner1, 12)
}
