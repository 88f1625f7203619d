/*
 * Builds an anchored adaptive banner sized to the ad container's width and starts loading it with
 * the bannerAudioSecondAdUnitId unit. The width is measured in pixels and converted to
 * density-independent units before it is passed to the AdSize call. A BannerAdListener is then
 * attached, given the container, the view and the number 8.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.util.DisplayMetrics
import android.widget.FrameLayout
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

internal suspend fun MediaAudioActivity.loadAdaptiveBanner(adContainerView: FrameLayout) {
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    val density = outMetrics.density
    var adWidthPixels = adContainerView.width.toFloat()
    // A container that has not been laid out yet reports width 0, so the full screen width is used
    // instead.
    if (adWidthPixels == 0f) {
        adWidthPixels = outMetrics.widthPixels.toFloat()
    }
    // Example: 1080 px at density 2.75 gives 392.7, which is truncated to 392.
    val adWidth = (adWidthPixels / density).toInt()
    val adSize: AdSize? =
        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this@loadAdaptiveBanner, adWidth)
    val adRequest = AdRequest.Builder().build()
    val adView = AdView(this@loadAdaptiveBanner)
    adView.setAdSize(adSize!!)
    adSize?.let {
        adView.setAdUnitId(getString(R.string.bannerAudioSecondAdUnitId))
        adView.loadAd(adRequest)
    }
    adView.adListener = BannerAdListener(adContainerView, adView, this@loadAdaptiveBanner, 8)
}
