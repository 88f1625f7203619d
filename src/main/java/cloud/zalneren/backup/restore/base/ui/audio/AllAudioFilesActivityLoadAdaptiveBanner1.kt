/*
 * Loads an anchored adaptive banner sized to its container. It converts the container width to
 * density-independent pixels and asks for a banner size for the current orientation. It then loads
 * an AdView with the audio banner unit, and a BannerAdListener receives the container and the
 * view.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.widget.FrameLayout
import android.util.DisplayMetrics
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

internal suspend fun AllAudioFilesActivity.loadAdaptiveBanner1(
    adContainerView: FrameLayout
) {
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)

    val density = outMetrics.density
    var adWidthPixels = adContainerView.width.toFloat()
    // Width is zero before layout, so the full screen width is used instead.
    if (adWidthPixels == 0f) {
        adWidthPixels = outMetrics.widthPixels.toFloat()
    }
    // For example, 1080 px at density 2.625 gives 411 dp, because the conversion truncates toward
    // zero.
    val adWidth = (adWidthPixels / density).toInt()
    val adSize: AdSize? = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
        this,
        adWidth
    )
    val builder = AdRequest.Builder()
    val adRequest = builder.build()

    val adView1 = AdView(this)
    adView1.adSize = adSize!!
    if (adSize != null) {
        adView1.adUnitId = getString(R.string.bannerAudioMainAdUnitId)
        adView1.loadAd(adRequest)
    }

    adView1.adListener = BannerAdListener(adContainerView, adView1, this, 7)
}
