package cloud.zalneren.backup.restore.restore.ui

import android.util.DisplayMetrics
import android.widget.FrameLayout
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener
import x4.d_2
import x4.e_2
import x4.f_2
import x4.h_2

fun loadAdaptiveBanner(adContainerView: FrameLayout,activity:RestoreProcessActivity) {
    // Step 1: Calculate current screen width
    val displayMetrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
    val density = displayMetrics.density

    var adWidthPixels = adContainerView.width.toFloat()
    // The container width is 0 before layout, so the full screen width is used instead.
    if (adWidthPixels == 0f) {
        adWidthPixels = displayMetrics.widthPixels.toFloat()
    }

    // The cast truncates toward zero: 1080 px at density 2.75 gives 392 dp.
    val adWidthDp = (adWidthPixels / density).toInt()

    // Step 2: Get the best size based on current width
    val adaptiveSize: f_2? = f_2.a(activity, adWidthDp)

    // Step 3: Load ad
    val adRequest = e_2(d_2(4))
    val adView = h_2(activity)
    adView.setAdSize(adaptiveSize!!)
    if (adaptiveSize != null) {
        adView.setAdUnitId(activity.getString(R.string.bannerPhotoMainAdUnitId))
        adView.a(adRequest)
    }

    adView.setAdListener(BannerAdListener(adContainerView, adView, activity, 14))
}
