/*
 * Routes Google Mobile Ads banner callbacks to one of seventeen screens, chosen by an integer
 * type. When a banner loads, onAdLoaded moves the AdView into the FrameLayout it was given. Then,
 * per type, it casts the stored activity to its screen class and makes that screen's ad area
 * visible only if the screen's consent object reports ad consent and the matching common_ads
 * switch is on. When a load fails, onAdFailedToLoad writes the loading-ad string into a label on
 * the same screen and hides its ad area. All state is the four fields set once by the constructor,
 * and both callbacks read them without changing them.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.util.Log
import android.view.View
import android.widget.FrameLayout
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
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import androidx.appcompat.app.AppCompatActivity

/**
 * Banner ad listener. Types 0..16 show the banner of one activity each.
 */
class BannerAdListener : AdListener {
    /**
     * Picks the branch in both callbacks. For a value outside 0..16 both callbacks do nothing, and
     * onAdLoaded then leaves the container untouched.
     */
    @JvmField
    val type: Int

    /**
     * Held as Any but set only from a FrameLayout parameter and never reassigned, so the cast back
     * to FrameLayout in onAdLoaded always succeeds.
     */
    @JvmField
    val container: Any

    /**
     * Unlike the other fields it is mutable and nullable. If it is later set to null or to
     * something that is not an AdView, the cast in onAdLoaded throws for types 0..16.
     */
    @JvmField
    var adView: Any? = null

    /**
     * Held as Any and cast per branch to the screen class for the type. Types 1 and 14 use the
     * cast instance only for the consent check or getString, and read their binding through the
     * class instead.
     */
    @JvmField
    val activity: Any

    /**
     * For types 0..16, the type must match the activity class cast in onAdLoaded() and onAdFailedToLoad(), or the cast
     * throws ClassCastException. The container is emptied and re-filled with this ad view on every
     * load.
     */
    constructor(container: FrameLayout, adView: AdView, activity: AppCompatActivity, type: Int) : super() {
        this.type = type
        this.container = container
        this.adView = adView
        this.activity = activity
    }

    /**
     * The ad view stays attached to the container even when the consent check or the common_ads
     * switch fails. In that case this method changes no visibility at all.
     */
    override fun onAdLoaded() {
        if (type in 0..16) {
            val container = this.container as FrameLayout
            // Clearing first matters when the banner refreshes. The same AdView reports onAdLoaded
            // again while it is still a child of this container, and ViewGroup.addView throws
            // IllegalStateException for a view that already has a parent. Any other children of
            // the container are dropped as well.
            container.removeAllViews()
            container.addView(adView as AdView)
        }
        // Visibility is set on a view taken from the activity's binding, not on the container
        // argument. The code does not require the two to be the same view.
        when (type) {
            0 -> {
                val activity = this.activity as AutoBackupActivity
                // Each branch follows the same gate. The activity's consent object, whose name
                // differs per screen, must be non-null or the !! throws NullPointerException. It
                // must also report consent before the screen's common_ads switch is read.
                if (activity.consentInfo!!.hasAdsConsent()) {
                    if (common_ads.isBannerAutoBackup()) {
                        val adContainerView = activity.binding.frame
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                // This log runs whether or not the banner was revealed, so it records the load,
                // not the display.
                Log.d("banner", "Banner Ad Loaded")
            }
            1 -> {
                // The binding here is read through the BackupActivity class, not the cast
                // instance. The switch checked is isBannerRestoreProcess, the same one type 14
                // reads, so both screens follow that one switch.
                if ((activity as BackupActivity).adConsent!!.hasAdsConsent()) {
                    if (common_ads.isBannerRestoreProcess()) {
                        val adContainerView = BackupActivity.binding.adContainer
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                Log.d("banner", "Banner Ad Loaded backup")
            }
            2 -> {
                val activity = this.activity as BackupAllSelectionActivity
                if (activity.adConsentHelper!!.hasAdsConsent()) {
                    if (common_ads.isBannerBackupAllSelection()) {
                        val adContainerView = activity.binding.adContainer
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                Log.d("banner", "Banner Ad Loaded")
            }
            3 -> {
                val activity = this.activity as CategoriesActivityy
                if (activity.consentInformation!!.hasAdsConsent()) {
                    if (common_ads.isBannerBackupCategory()) {
                        val adContainerView = activity.binding.adContainer
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                Log.d("banner", "Banner Ad Loaded")
            }
            4 -> {
                val activity = this.activity as MainActivity
                if (activity.consentInformation!!.hasAdsConsent()) {
                    if (common_ads.isBannerMain()) {
                        val adContainerView = activity.binding.adContainer
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                Log.d("banner", "Banner Ad Loaded")
            }
            5 -> {
                val activity = this.activity as MediaApksActivity
                // Type 5 checks no common_ads switch, so consent alone reveals the header.
                if (activity.adHelper!!.hasAdsConsent()) {
                    val adContainerView = activity.binding.header
                    adContainerView.visibility = View.VISIBLE
                }
                Log.d("banner", "Banner Ad Loaded")
            }
            6 -> {
                val activity = this.activity as MediaArchieveActivity
                if (activity.consentHelper!!.hasAdsConsent()) {
                    if (common_ads.isBannerArchives()) {
                        val adContainerView = activity.binding.header
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                Log.d("banner", "Banner Ad Loaded")
            }
            7 -> {
                val activity = this.activity as AllAudioFilesActivity
                // Example: with consent granted and isBannerAudioMain() true, the ad goes into the
                // container and adContainer becomes visible. With isBannerAudioMain() false, the
                // ad is still attached but adContainer keeps its current visibility.
                if (activity.adManager!!.hasAdsConsent()) {
                    if (common_ads.isBannerAudioMain()) {
                        val adContainerView = activity.binding.adContainer
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                Log.d("banner", "Banner Ad Loaded")
            }
            8 -> {
                val activity = this.activity as MediaAudioActivity
                if (activity.adManager!!.hasAdsConsent()) {
                    if (common_ads.isBannerAudioSecond()) {
                        val adContainerView = activity.binding.adContainer
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                Log.d("banner", "Banner Ad Loaded")
            }
            9 -> {
                val activity = this.activity as MediaDocumentsActivity
                if (activity.adHelper!!.hasAdsConsent()) {
                    if (common_ads.isBannerDocuments()) {
                        val adContainerView = activity.binding.frame
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                Log.d("banner", "Banner Ad Loaded")
            }
            10 -> {
                val activity = this.activity as AllImageFilesDirectoriesActivity
                if (activity.adManager!!.hasAdsConsent()) {
                    if (common_ads.isBannerPhotoMain()) {
                        val adContainerView = activity.binding.adContainer
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                Log.d("banner", "Banner Ad Loaded")
            }
            11 -> {
                val activity = this.activity as MediaImagesActivity
                if (activity.consentInformation!!.hasAdsConsent()) {
                    if (common_ads.isBannerPhotoSecond()) {
                        val adContainerView = activity.binding.adContainer
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                Log.d("banner", "Banner Ad Loaded")
            }
            12 -> {
                val activity = this.activity as RestoreActivity
                if (activity.billingManager!!.hasAdsConsent()) {
                    if (common_ads.isBannerRestoreList()
                    ) {
                        // Besides revealing the frame, this branch sets selectionMode on the
                        // activity. It is set only when both checks pass, and a failed load never
                        // sets it.
                        activity.selectionMode=true
                        val adContainerView = activity.binding.frame
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                Log.d("banner", "Banner Ad Loaded")
            }
            13 -> {
                val activity = this.activity as RestoreListActivity
                if (activity.adManager!!.hasAdsConsent()) {
                    if (common_ads.isBannerRestoreListSecond()) {
                        // Likewise, initialized becomes true only after a successful load with
                        // consent granted and isBannerRestoreListSecond() on.
                        activity.initialized=true
                        val adContainerView = activity.binding.frame
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                Log.d("banner", "Banner Ad Loaded")
            }
            14 -> {
                if ((activity as RestoreProcessActivity).adHelper!!.hasAdsConsent()) {
                    if (common_ads.isBannerRestoreProcess()) {
                        // As with type 1, the frame comes from the RestoreProcessActivity class.
                        // The instance cast only serves the consent check.
                        val adContainerView = RestoreProcessActivity.binding.frame
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                Log.d("banner", "Banner Ad Loaded")
            }
            15 -> {
                val activity = this.activity as ConversationViewActivity
                if (activity.adsConsent!!.hasAdsConsent()) {
                    // Types 2, 15 and 16 all read isBannerBackupAllSelection(), so that one switch
                    // governs three screens.
                    if (common_ads.isBannerBackupAllSelection()) {
                        val adContainerView = activity.binding.frame
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                Log.d("banner", "Banner Ad Loaded")
            }
            16 -> {
                val activity = this.activity as ViewActivity
                if (activity.consentManager!!.hasAdsConsent()) {
                    if (common_ads.isBannerBackupAllSelection()) {
                        val adContainerView = activity.binding.adContainer
                        adContainerView.visibility = View.VISIBLE
                    }
                }
                Log.d("banner", "Banner Ad Loaded")
            }
            else -> {}
        }
    }

    /**
     * Load failure. Each screen shows the loading-ad text in its label and hides its ad container.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // No consent or common_ads check applies here. The FrameLayout passed to the constructor
        // is neither emptied nor hidden, so an ad view added by an earlier load stays in it while
        // the screen's ad area is hidden.
        when (type) {
            0 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                val activity = this.activity as AutoBackupActivity
                // Each branch writes R.string.loadingAd into whichever label its binding provides,
                // such as titleText, loadingText, captionText, labelTwo, valueText or labelThree.
                activity.binding.titleText.text = activity.getString(R.string.loadingAd)
                val adContainerView = activity.binding.frame
                // INVISIBLE, used by types 0, 1, 3, 4 and 10 to 14, keeps the area's layout space
                // so nearby views do not move. GONE, used by types 2, 5 to 9, 15 and 16, removes
                // that space.
                adContainerView.visibility = View.INVISIBLE
            }
            1 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                // The label and the ad area both come from the BackupActivity class binding. The
                // cast instance only resolves the string resource.
                BackupActivity.binding.adStatusText.text = (activity as BackupActivity).getString(R.string.loadingAd)
                val adContainerView = BackupActivity.binding.adContainer
                adContainerView.visibility = View.INVISIBLE
            }
            2 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                val activity = this.activity as BackupAllSelectionActivity
                activity.binding.loadingText.text = activity.getString(R.string.loadingAd)
                val adContainerView = activity.binding.adContainer
                adContainerView.visibility = View.GONE
            }
            3 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                val activity = this.activity as CategoriesActivityy
                activity.binding.loadingText.text = activity.getString(R.string.loadingAd)
                val adContainerView = activity.binding.adContainer
                adContainerView.visibility = View.INVISIBLE
            }
            4 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                val activity = this.activity as MainActivity
                activity.binding.loadingText.text = activity.getString(R.string.loadingAd)
                val adContainerView = activity.binding.adContainer
                adContainerView.visibility = View.INVISIBLE
            }
            5 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                val activity = this.activity as MediaApksActivity
                activity.binding.captionText.text = activity.getString(R.string.loadingAd)
                val adContainerView = activity.binding.header
                adContainerView.visibility = View.GONE
            }
            6 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                val activity = this.activity as MediaArchieveActivity
                activity.binding.captionText.text = activity.getString(R.string.loadingAd)
                val adContainerView = activity.binding.header
                adContainerView.visibility = View.GONE
            }
            7 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                val activity = this.activity as AllAudioFilesActivity
                activity.binding.loadingText.text = activity.getString(R.string.loadingAd)
                val adContainerView = activity.binding.adContainer
                adContainerView.visibility = View.GONE
            }
            8 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                val activity = this.activity as MediaAudioActivity
                activity.binding.loadingText.text = activity.getString(R.string.loadingAd)
                val adContainerView = activity.binding.adContainer
                adContainerView.visibility = View.GONE
            }
            9 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                val activity = this.activity as MediaDocumentsActivity
                activity.binding.labelTwo.text = activity.getString(R.string.loadingAd)
                val adContainerView = activity.binding.frame
                adContainerView.visibility = View.GONE
            }
            10 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                val activity = this.activity as AllImageFilesDirectoriesActivity
                activity.binding.loadingText.text = activity.getString(R.string.loadingAd)
                val adContainerView = activity.binding.adContainer
                adContainerView.visibility = View.INVISIBLE
            }
            11 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                val activity = this.activity as MediaImagesActivity
                activity.binding.loadingText.text = activity.getString(R.string.loadingAd)
                val adContainerView = activity.binding.adContainer
                adContainerView.visibility = View.INVISIBLE
            }
            12 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                val activity = this.activity as RestoreActivity
                activity.binding.valueText.text = activity.getString(R.string.loadingAd)
                val adContainerView = activity.binding.frame
                adContainerView.visibility = View.INVISIBLE
            }
            13 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                val activity = this.activity as RestoreListActivity
                activity.binding.valueText.text = activity.getString(R.string.loadingAd)
                val adContainerView = activity.binding.frame
                adContainerView.visibility = View.INVISIBLE
            }
            14 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                // The RestoreProcessActivity class binding supplies the label and the frame. The
                // cast instance is used only for getString.
                RestoreProcessActivity.binding.labelThree.text = (activity as RestoreProcessActivity).getString(R.string.loadingAd)
                val adContainerView = RestoreProcessActivity.binding.frame
                adContainerView.visibility = View.INVISIBLE
            }
            15 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                val activity = this.activity as ConversationViewActivity
                activity.binding.valueText.text = activity.getString(R.string.loadingAd)
                val adContainerView = activity.binding.frame
                adContainerView.visibility = View.GONE
            }
            16 -> {
                Log.d("banner", "Banner Ad Failed Loaded$adError")
                val activity = this.activity as ViewActivity
                activity.binding.loadingText.text = activity.getString(R.string.loadingAd)
                val adContainerView = activity.binding.adContainer
                // A later successful load makes this area visible again only if onAdLoaded's
                // consent check and isBannerBackupAllSelection() both pass. Otherwise it stays
                // GONE.
                adContainerView.visibility = View.GONE
            }
            else -> {}
        }
    }

}
