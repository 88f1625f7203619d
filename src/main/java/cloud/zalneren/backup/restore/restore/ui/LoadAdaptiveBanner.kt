/*
 * Builds an anchored adaptive banner that fits its container, one function for the restore list
 * screen and one for the restore process screen. Each takes the container width in pixels, falls
 * back to the screen width when the container is not measured yet, converts that width to dp and
 * asks AdSize for the anchored size in the current orientation. The AdView loads with a unit id
 * for its screen. It is never added to the container here; both go to BannerAdListener.
 */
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

    // A container not yet laid out reports width 0. For example, a 1080 px screen at density 2.75
    // gives 1080 / 2.75 = 392.7, which becomes 392 dp.
    if (adWidthPixels == 0f) {
        adWidthPixels = outMetrics.widthPixels.toFloat()
    }

    // toInt truncates, so the requested dp width never goes past the measured pixel width.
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

fun loadAdaptiveBanner(adContainerView: FrameLayout,activity:RestoreProcessActivity) {
    // Step 1: Calculate current screen width
    val displayMetrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
    val density = displayMetrics.density

    var adWidthPixels = adContainerView.width.toFloat()
    if (adWidthPixels == 0f) {
        adWidthPixels = displayMetrics.widthPixels.toFloat()
    }

    val adWidthDp = (adWidthPixels / density).toInt()

    // Step 2: Get the best size based on current width
    val adaptiveSize: AdSize? = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidthDp)

    // Step 3: Load ad
    val adRequest = AdRequest.Builder().build()
    val adView = AdView(activity)
    adView.setAdSize(adaptiveSize!!)
    if (adaptiveSize != null) {
        adView.setAdUnitId(activity.getString(R.string.bannerPhotoMainAdUnitId))
        adView.loadAd(adRequest)
    }

    // This uses the same width fallback and dp conversion as the extension above, but with this
    // screen's unit id and listener argument.
    adView.setAdListener(BannerAdListener(adContainerView, adView, activity, 14))
}
