package cloud.zalneren.backup.restore.photos.ui

import android.util.DisplayMetrics
import android.widget.FrameLayout
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener
import x4.d_2
import x4.e_2
import x4.f_2
import x4.h_2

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
    val adSize: f_2? = f_2.a(activity, (adWidthPixels / density).toInt())

    // Step 2: Prepare the ad request
    val adRequest1 = e_2(d_2(4))

    // Step 3: Prepare the ad view
    val adView = h_2(activity).apply {
        setAdSize(adSize!!)
    }

    // Step 4: Load the banner
    if (adSize != null) {
        adView.setAdUnitId(activity.getString(R.string.bannerPhotoSecondAdUnitId))
        adView.a(adRequest1)
    }
    // Step 5: Set the listener for the banner
    adView.setAdListener(BannerAdListener(adContainerView, adView, activity, 10))
}
