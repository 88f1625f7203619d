/*
 * Builds an anchored adaptive banner sized to the ad container's width, falling back to the full
 * screen width when the container has not been measured yet. It then loads the banner and attaches
 * a BannerAdListener that receives the container, the view and the activity.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.util.DisplayMetrics
import android.widget.FrameLayout
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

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

    // Converts pixels to dp because the adaptive size call takes dp; for example, 1080 px at
    // density 2.75 gives 392.
    val adWidth = (adWidthPixels / density).toInt()
    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    val adRequest = AdRequest.Builder()
    val adRequestt = adRequest.build()
    val adView = AdView(activity)
    adView.setAdSize(adSize!!)
    adSize?.let {
        adView.setAdUnitId(activity.getString(R.string.bannerDocumentsAdUnitId))
        adView.loadAd(adRequestt)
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
