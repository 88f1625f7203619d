package cloud.zalneren.backup.restore.base.ui.documents

import android.util.DisplayMetrics
import android.widget.FrameLayout
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener
import x4.d_2
import x4.e_2
import x4.f_2
import x4.h_2

fun MediaDocumentsActivity.loadAdaptiveBanner(adContainerView: FrameLayout) {
    val activity = this
    val display = getWindowManager().getDefaultDisplay()
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)

    val density = outMetrics.density

    var adWidthPixels = adContainerView.width.toFloat()

    // If the ad hasn't been laid out, default to the full screen width.
    if (adWidthPixels == 0f) {
        adWidthPixels = outMetrics.widthPixels.toFloat()
    }

    // Converts pixels to dp, truncating: 1080 px at density 2.75 gives 392 dp.
    val adWidth = (adWidthPixels / density).toInt()
    val adSize = f_2.a(activity, adWidth)
    val adRequest = d_2(4)
    val adRequestt = e_2(adRequest)
    val adView = h_2(activity)
    adView.setAdSize(adSize!!)
    adSize?.let {
        // The unit ID and request are set only after the size, inside the size's let block.
        adView.setAdUnitId(activity.getString(R.string.bannerDocumentsAdUnitId))
        adView.a(adRequestt)
    }

    adView.setAdListener(
        BannerAdListener(
            adContainerView,
            adView,
            activity,
            9
        )
    )
}
