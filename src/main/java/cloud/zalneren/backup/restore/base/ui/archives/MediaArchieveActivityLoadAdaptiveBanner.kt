/*
 * Builds an anchored adaptive banner sized to the ad container and loads it with an empty request.
 * It attaches a BannerAdListener that receives the container, the view, the activity and 6.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.util.DisplayMetrics
import android.widget.FrameLayout
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

internal fun MediaArchieveActivity.loadAdaptiveBanner(adContainerView: FrameLayout) {
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    val density = outMetrics.density
    var adWidthPixels = adContainerView.width.toFloat()
    // The container may not be laid out yet; fall back to the full screen width.
    if (adWidthPixels == 0f) {
        adWidthPixels = outMetrics.widthPixels.toFloat()
    }
    // The ad size API takes width in dp. For example, a 1080 px container at density 2.625 gives
    // 411.43, truncated to 411.
    val adWidth = (adWidthPixels / density).toInt()
    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    val adRequest = AdRequest.Builder().build()
    // The AdView is not added to the container here; it reaches the container only through the
    // listener created below.
    val adView = AdView(this)
    adView.setAdSize(adSize!!)
    if (adSize != null) {
        adView.setAdUnitId(getString(R.string.bannerArchivesAdUnitId))
        adView.loadAd(adRequest)
    }
    adView.setAdListener(BannerAdListener(adContainerView, adView, this, 6))
}
