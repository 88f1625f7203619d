package cloud.zalneren.backup.restore.photos.ui

import android.util.DisplayMetrics
import android.widget.FrameLayout
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener

fun MediaImagesActivity.loadAdaptiveBanner(adContainerView: FrameLayout) {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val density = displayMetrics.density
        var adWidthPixels = adContainerView.width.toFloat()
        // Before layout the container width is 0, so the full screen width is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = displayMetrics.widthPixels.toFloat()
        }
        // Pixels to dp, e.g. 1080 px at density 2.625 gives 411.
        val adWidth = (adWidthPixels / density).toInt()

        val adSize = x4.f_2.a(this, adWidth)
        val _adRequest = x4.d_2(4)
        val adRequest = x4.e_2(_adRequest)
        val adView = x4.h_2(this@loadAdaptiveBanner).apply {
            setAdSize(adSize!!)
            adSize?.let {
                setAdUnitId(getString(R.string.bannerPhotoMainAdUnitId))
                a(adRequest)
            }
        }

        adView.setAdListener(BannerAdListener(adContainerView, adView, this))

    }
