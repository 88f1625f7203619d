/*
 * Loads a banner ad into a container once, after a global layout pass, with the way it loads
 * chosen by the integer kind. The caller owns the Ref.BooleanRef flag. Kinds 0 to 3 check and set
 * the flag here, so later layout passes skip the load. Kinds 0, 2 and 3 call the host activity's
 * own loadAdaptiveBanner on the main dispatcher. Kind 1 builds an AdView inline. Every other value
 * casts the activity and passes the flag to that class's static loadBannerOnLayout. The activity
 * must be the concrete class that matches the kind, or the cast throws ClassCastException.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.util.DisplayMetrics
import android.util.Log
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.MainActivity
import cloud.zalneren.backup.restore.base.ui.apk.MediaApksActivity
import cloud.zalneren.backup.restore.base.ui.archives.MediaArchieveActivity
import cloud.zalneren.backup.restore.base.ui.audio.AllAudioFilesActivity
import cloud.zalneren.backup.restore.base.ui.audio.MediaAudioActivity
import cloud.zalneren.backup.restore.base.ui.documents.MediaDocumentsActivity
import cloud.zalneren.backup.restore.photos.ui.AllImageFilesDirectoriesActivity
import cloud.zalneren.backup.restore.photos.ui.MediaImagesActivity
import cloud.zalneren.backup.restore.restore.ui.RestoreActivity
import cloud.zalneren.backup.restore.restore.ui.RestoreListActivity
import cloud.zalneren.backup.restore.restore.ui.RestoreProcessActivity
import cloud.zalneren.backup.restore.sms.ui.ConversationViewActivity
import cloud.zalneren.backup.restore.sms.ui.ViewActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdLayoutListener(private val initialLayoutComplete: Ref.BooleanRef, private val activity: AppCompatActivity, private val adContainerView: FrameLayout,private val kind:Int) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The tree calls this on every layout pass, not only the first, so each branch has to guard
     * against repeated loads.
     */
    override fun onGlobalLayout() {
        when(kind) {
            0 -> {
                // The flag is set before any load work starts, so a layout pass triggered while
                // the ad loads finds it true and does nothing.
                if (!initialLayoutComplete.element) {
                    initialLayoutComplete.element = true
                    // A new CoroutineScope on Dispatchers.Main is created for each call, so
                    // loadAdaptiveBanner runs on the UI thread in a later dispatch, outside the
                    // activity's lifecycle scope.
                    CoroutineScope(Dispatchers.Main).launch { (activity as AutoBackupActivity).loadAdaptiveBanner(adContainerView) }
                }
            }
            1 -> {
                if (!initialLayoutComplete.element) {
                    initialLayoutComplete.element = true
                    Log.d("banner", "Banner Ad going to load backup " + 1)
                    // Create a new ad view.
                    val ad = AdView(activity)
                    // Determine the screen width (less decorations) to use for the ad
                    // width.
                    val display = (activity as BackupActivity).windowManager.defaultDisplay
                    // The default display's metrics supply the density and a full screen width to
                    // fall back on.
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)
                    val density = outMetrics.density
                    var adWidthPixels = adContainerView.width.toFloat()
                    // A container that has not been measured yet reports width 0, so the whole
                    // screen width is used instead.
                    if (adWidthPixels == 0f) {
                        adWidthPixels = outMetrics.widthPixels.toFloat()
                    }
                    // The SDK sizes ads in dp, so pixels are divided by density and truncated; for
                    // example, 1080 px at density 2.75 gives 392.7, which becomes 392 dp.
                    val adWidth = (adWidthPixels / density).toInt()
                    // The SDK picks the banner height for this dp width in the current
                    // orientation.
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
                    val adRequest = AdRequest.Builder().build()
                    ad.setAdSize(adSize)
                    // The ad unit id comes from the bannerPhotoMainAdUnitId string resource.
                    ad.adUnitId = activity.getString(R.string.bannerPhotoMainAdUnitId)
                    ad.loadAd(adRequest)
                    // The listener is attached after loadAd has been called. BannerAdListener
                    // receives the container, the view, the activity and kind 1. This method never
                    // adds the AdView to adContainerView itself.
                    ad.adListener = BannerAdListener(adContainerView, ad, activity, 1)
                }

            }
            2 -> {
                if (!initialLayoutComplete.element) {
                    initialLayoutComplete.element = true
                    CoroutineScope(Dispatchers.Main).launch { (activity as BackupAllSelectionActivity).loadAdaptiveBanner(adContainerView) }
                }
            }
            3 -> {
                if (!initialLayoutComplete.element) {
                    initialLayoutComplete.element = true
                    CoroutineScope(Dispatchers.Main).launch { (activity as CategoriesActivityy).loadAdaptiveBanner(adContainerView) }
                }
            }
            // From here on the flag is passed along unchecked, so each activity's
            // loadBannerOnLayout must do its own once-only check.
            4 -> MainActivity.loadBannerOnLayout(initialLayoutComplete, activity as MainActivity, adContainerView)
            5 -> MediaApksActivity.loadBannerOnLayout(initialLayoutComplete, activity as MediaApksActivity, adContainerView)
            6 -> MediaArchieveActivity.loadBannerOnLayout(initialLayoutComplete, activity as MediaArchieveActivity, adContainerView)
            7 -> AllAudioFilesActivity.loadBannerOnLayout(initialLayoutComplete, activity as AllAudioFilesActivity, adContainerView)
            8 -> MediaAudioActivity.loadBannerOnLayout(initialLayoutComplete, activity as MediaAudioActivity, adContainerView)
            9 -> MediaDocumentsActivity.loadBannerOnLayout(initialLayoutComplete, activity as MediaDocumentsActivity, adContainerView)
            10 -> AllImageFilesDirectoriesActivity.loadBannerOnLayout(initialLayoutComplete, activity as AllImageFilesDirectoriesActivity, adContainerView)
            11 -> MediaImagesActivity.loadBannerOnLayout(initialLayoutComplete, activity as MediaImagesActivity, adContainerView)
            12 -> RestoreActivity.loadBannerOnLayout(initialLayoutComplete, activity as RestoreActivity, adContainerView)
            13 -> RestoreListActivity.loadBannerOnLayout(initialLayoutComplete, activity as RestoreListActivity, adContainerView)
            14 -> RestoreProcessActivity.loadBannerOnLayout(initialLayoutComplete, activity as RestoreProcessActivity, adContainerView)
            // Fifteen is the last explicit kind. Any larger or negative value falls to the else
            // branch and is cast to ViewActivity.
            15 -> ConversationViewActivity.loadBannerOnLayout(initialLayoutComplete, activity as ConversationViewActivity, adContainerView)
            else -> ViewActivity.loadBannerOnLayout(initialLayoutComplete, activity as ViewActivity, adContainerView)
        }
    }
}
