package cloud.zalneren.backup.restore.restore.ui

import android.util.DisplayMetrics
import android.widget.FrameLayout
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

fun RestoreListActivity.loadAdaptiveBanner(adContainerView: FrameLayout){
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    val density = outMetrics.density
    var adWidthPixels = adContainerView.width.toFloat()

    // The container reports zero width before layout, so the full screen width is used instead.
    if (adWidthPixels == 0f) {
        adWidthPixels = outMetrics.widthPixels.toFloat()
    }

    // Pixels to dp for the adaptive size: 1080 px at density 2.75 gives 392.
    val adWidth = (adWidthPixels / density).toInt()
    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    val adRequestBuilder = AdRequest.Builder()
    val adRequest = adRequestBuilder.build()
    val adView = AdView(this)

    adView.setAdSize(adSize!!)
    adSize?.let {
        adView.adUnitId = getString(R.string.bannerRestoreListSecondAdUnitId)
        adView.loadAd(adRequest)
    }
    adView.adListener = BannerAdListener(adContainerView, adView, this, 13)
}
