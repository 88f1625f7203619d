/*
 * Builds an APK-screen banner and starts loading it, with its adaptive size worked out from the
 * container width in dp. The AdView is not added to the container here. It is handed, with the
 * container and the activity, to a BannerAdListener.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import android.util.DisplayMetrics
import android.widget.FrameLayout
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

// Builds an adaptive banner sized to the container width (or the screen width before layout).
fun loadAdaptiveBanner(activity: MediaApksActivity, adContainerView: FrameLayout) {
    val display = activity.windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    val density = outMetrics.density
    var adWidthPixels = adContainerView.width.toFloat()
    if (adWidthPixels == 0f) {
        adWidthPixels = outMetrics.widthPixels.toFloat()
    }
    // The adaptive-size API takes density-independent pixels, so pixels are divided by density.
    // For example, 1080 px at density 2.75 gives 392.7, which toInt truncates to 392 dp.
    val adWidth = (adWidthPixels / density).toInt()
    val adSize: AdSize? = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    val adRequest = AdRequest.Builder()
    val build = adRequest.build()
    val adView = AdView(activity)
    adView.setAdSize(adSize!!)
    if (adSize != null) {
        adView.setAdUnitId(activity.getString(R.string.bannerApkAdUnitId))
        adView.loadAd(build)
    }
    // The listener is attached after loadAd has been called.
    adView.setAdListener(BannerAdListener(adContainerView, adView, activity, 5))
}
