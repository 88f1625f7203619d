package cloud.zalneren.backup.restore.base.ui.apk

import android.util.DisplayMetrics
import android.widget.FrameLayout
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener
import x4.d_2
import x4.e_2
import x4.f_2
import x4.h_2

// Builds an adaptive banner sized to the container width (or the screen width before layout).
fun loadAdaptiveBanner(activity: MediaApksActivity, adContainerView: FrameLayout) {
    val display = activity.windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    val density = outMetrics.density
    // Before layout the container width is 0, so the full screen width is used instead.
    var adWidthPixels = adContainerView.width.toFloat()
    if (adWidthPixels == 0f) {
        adWidthPixels = outMetrics.widthPixels.toFloat()
    }
    // Converts pixels to dp for the size lookup; for example, 1080 px at density 2.75 gives 392.
    val adWidth = (adWidthPixels / density).toInt()
    val adSize: f_2? = f_2.a(activity, adWidth)
    val adRequest = d_2(4)
    val build = e_2(adRequest)
    val adView = h_2(activity)
    adView.setAdSize(adSize!!)
    if (adSize != null) {
        adView.setAdUnitId(activity.getString(R.string.bannerApkAdUnitId))
        adView.a(build)
    }
    adView.setAdListener(BannerAdListener(adContainerView, adView, activity, 5))
}
