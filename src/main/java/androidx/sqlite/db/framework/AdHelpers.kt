package androidx.sqlite.db.framework

import android.content.Context
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.backup.ui.InterstitialAdCallback
import cloud.zalneren.backup.restore.backup.ui.InterstitialAdLoadCallback
import cloud.zalneren.backup.restore.photos.ui.MediaImagesActivity
import cloud.zalneren.backup.restore.restore.ui.RestoreActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.internal.consent_sdk.z_2
import androidx.appcompat.app.AppCompatActivity

/**
 * The app's interstitial helpers (preload n, show p) and the restore folder setter o, called on
 * the class; its library-lambda side stays in c_2.kt, outside the build (see README).
 */
class c_2 {

  companion object {
    /**
     * Clears the selected backup action and, unless either consent check passes for [context],
     * loads an ad for [adUnitId].
     */
    @JvmStatic
    fun n(context: Context, adUnitId: String?) {
      // This is cleared before the consent check, so it resets even when no ad is loaded.
      BackupActivity.selectedAction = ""
      if (z_2.p(context) || z_2.a(context)) {
        return
      }
      val adRequest = AdRequest.Builder()
      InterstitialAd.load(
        context, adUnitId!!, adRequest.build(),
        InterstitialAdLoadCallback(1, adUnitId)
      )
    }

    /**
     * Shows the ad loaded in [MediaImagesActivity] with a callback wrapping [completionAction].
     * When no ad is loaded, [completionAction] runs right away.
     */
    @JvmStatic
    fun p(activity: AppCompatActivity, completionAction: () -> Unit) {
      val adLoader = MediaImagesActivity.adLoader
      if (adLoader != null) {
        adLoader.setFullScreenContentCallback(
          InterstitialAdCallback(
              completionAction, 1)
        )
        // The field is read again after setting the callback, and show is skipped if it is null by
        // now.
        val adLoader = MediaImagesActivity.adLoader
        adLoader?.show(activity)
      } else {
        // Without a loaded ad, the caller still proceeds at once.
        completionAction()
      }
    }

    /**
     * Sets [RestoreActivity.requiredFolder].
     */
    @JvmStatic
    fun o(requiredFolder: String) {
      RestoreActivity.requiredFolder = requiredFolder
    }
  }
}
