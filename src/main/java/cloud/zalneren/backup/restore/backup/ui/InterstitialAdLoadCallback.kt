/*
 * Receives interstitial load results and routes each one to the screen picked by intType. On
 * success the ad is stored in that screen's static field and a load event is logged. On failure
 * the holders of types 0 and 1 are cleared, type 2 only logs, and the splash case logs a failure
 * event. The any argument carries per-screen data: a String for types 0 to 2, and a Context for
 * every other type, which is used for the privacy check.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import cloud.zalneren.backup.restore.base.ui.SplashActivity
import cloud.zalneren.backup.restore.photos.ui.MediaImagesActivity
import cloud.zalneren.backup.restore.restore.ui.RestoreProcessActivity
import cloud.zalneren.backup.restore.restore.ui.RestoreUtils
import cloud.zalneren.backup.restore.utils.extentions.isPrivacyAccepted
import androidx.core.os.bundleOf
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback as b_2

class InterstitialAdLoadCallback : b_2 {
    // intType selects the screen whose interstitial this callback serves
    val intType:Int
    /**
     * For types 0 to 2 this is cast to String, and for any other type to Context, so a value of
     * the wrong kind throws ClassCastException inside the callback.
     */
    val any:Any?
    constructor(type:Int, any: Any?){
        intType = type
        this.any = any
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        // Inside let, it is the loaded ad, which is stored in the static holder of the screen that
        // intType matches.
        ad.let {
            when(intType){
                0 -> {
                    BackupActivity.adLoader = it
                    Log.d("interstitial Ad", "Ad Loaded")
                    // selectedAction is set from any before the event text is built, so both
                    // getAdCategoryName calls see the new value.
                    BackupActivity.selectedAction = any as String
                    val bundle = Bundle()
                    // The same text serves as the bundle's type value and as the event name.
                    bundle.putString("type", "${BackupUiHelper.getAdCategoryName(BackupActivity.selectedAction)} backup interstitial loaded")
                    BackupActivity.analytics.logEvent("${BackupUiHelper.getAdCategoryName(BackupActivity.selectedAction)} backup interstitial loaded", bundle)
                }
                1 ->{
                    MediaImagesActivity.adLoader = it
                    Log.d("interstitial Ad", "Ad Loaded")
                    // Type 1 keeps the ad on MediaImagesActivity but still writes
                    // BackupActivity.selectedAction and logs through BackupActivity.analytics.
                    BackupActivity.selectedAction = any as String
                    val bundle = Bundle()
                    bundle.putString("type", "${BackupUiHelper.getAdCategoryName(BackupActivity.selectedAction)} backup interstitial loaded")
                    BackupActivity.analytics.logEvent("${BackupUiHelper.getAdCategoryName(BackupActivity.selectedAction)} backup interstitial loaded", bundle)
                }
                2 ->{
                    RestoreProcessActivity.adLoader = it
                    Log.d("interstitial Ad", "Ad Loaded")
                    // statusText is set before getRequestTypeFromAdId reads it to build the event
                    // name.
                    RestoreProcessActivity.statusText = any as String
                    val bundle = Bundle()
                    bundle.putString("type", "${RestoreUtils.getRequestTypeFromAdId(RestoreProcessActivity.statusText)} interstitial loaded")
                    RestoreUtils.analytics.logEvent("${RestoreUtils.getRequestTypeFromAdId(RestoreProcessActivity.statusText)} interstitial loaded", bundle)

                }
                else ->{
                    SplashActivity.adController = it
                    Log.d("Interstitial", "splash interstitial loaded")
                    // The privacy result is compared as text: only "false" logs the first-open
                    // event, and any other text logs the second-open one.
                    if ((any as Context).isPrivacyAccepted(any)
                            .toString() == "false"
                    ) {
                        val bundle =
                            bundleOf("type" to "interstitial_first_loaded_first_open_event")
                        SplashActivity.analytics.logEvent("interstitial_first_loaded_first_open_event", bundle)
                    } else {
                        val bundle =
                            bundleOf("type" to "interstitial_first_loaded_second_open_event")
                        SplashActivity.analytics.logEvent("interstitial_first_loaded_second_open_event", bundle)
                    }

                }
            }
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when(intType){
            0 ->{
                // Types 0 and 1 reset their holder to null on failure, so an ad kept from an
                // earlier successful load is dropped.
                BackupActivity.adLoader = null
                Log.d("interstitial Ad", "Ad Failed to load")
            }
            1 ->{
                MediaImagesActivity.adLoader = null
                Log.d("interstitial Ad", "Ad Failed to load")

            }
            2 ->{
                // Type 2 only logs, leaving RestoreProcessActivity.adLoader at whatever it held
                // before.
                Log.d("interstitial Ad", "Ad Failed to load")

            }
            else ->{
                // The splash case leaves SplashActivity.adController unchanged and records a
                // failure event, split by the privacy text the same way as on load.
                if ((any as Context).isPrivacyAccepted(any).toString() == "false") {
                    val bundle =
                        bundleOf("type" to "interstitial_first_failedToloaded_first_open_event")
                    SplashActivity.analytics.logEvent(
                        "interstitial_first_failedToloaded_first_open_event",
                        bundle
                    )
                } else {
                    val bundle =
                        bundleOf("type" to "interstitial_first_failedToLoaded_second_open_event")
                    SplashActivity.analytics.logEvent(
                        "interstitial_first_failedToLoaded_second_open_event",
                        bundle
                    )
                }

            }
        }
    }
}
