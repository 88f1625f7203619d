package cloud.zalneren.backup.restore.backup.ui;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.ui.binding.BackupBinding;
import app.ui.binding.ListLayoutBinding;
import cloud.zalneren.backup.restore.photos.ui.MediaImagesActivity;
import cloud.zalneren.backup.restore.restore.ui.RestoreProcessActivity;
import cloud.zalneren.backup.restore.restore.ui.RestoreUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Ad events for three screens chosen by target: 0 the backup screen, 1 the media images screen,
 * any other value the restore screen.
 */
public final class InterstitialAdCallback extends FullScreenContentCallback {
    public final int target;
    public final Function0<Unit> callback;

    public InterstitialAdCallback(Function0<Unit> callback, int target) {
        this.target = target;
        this.callback = callback;
    }

    /**
     * Click, impression and show events only log; none of them invokes callback.
     */
    @Override
    public final void onAdClicked() {
        switch (this.target) {
            case 0:
                BackupBinding backupBinding = BackupActivity.binding;
                Log.d("interstitial Ad", "On Ad clicked");
                return;
            case 1:
                InterstitialAd adLoader = MediaImagesActivity.Companion.getAdLoader();
                Log.d("interstitial Ad", "On Ad clicked");
                return;
            default:
                ListLayoutBinding listLayoutBinding = RestoreProcessActivity.binding;
                Log.d("interstitial Ad", "On Ad clicked");
                return;
        }
    }

    /**
     * Dismissal and show failure run the same steps, so the flow continues through callback
     * whether or not the ad appeared. callback must not be null, as it is invoked unconditionally.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        int target = this.target;
        Function0<Unit> callback = this.callback;
        switch (target) {
            case 0:
                BackupBinding backupBinding = BackupActivity.binding;
                Log.d("interstitial Ad", "onAdDismissedFullScreenContent");
                // The event name is the category plus " backup interstitial showed", for example
                // "Photos backup interstitial showed", logged as the event and under "type".
                Bundle bundle = new Bundle();
                bundle.putString("type", BackupUiHelper.getAdCategoryName(BackupActivity.selectedAction).concat(" backup interstitial showed"));
                BackupUiHelper.getAnalytics().logEvent(BackupUiHelper.getAdCategoryName(BackupActivity.selectedAction).concat(" backup interstitial showed"), bundle);
                // callback runs last, after the analytics event is logged.
                callback.invoke();
                return;
            // Target 1 sends nothing to analytics and only continues.
            case 1:
                InterstitialAd adLoader = MediaImagesActivity.Companion.getAdLoader();
                Log.d("interstitial Ad", "onAdDismissedFullScreenContent");
                callback.invoke();
                return;
            default:
                ListLayoutBinding listLayoutBinding = RestoreProcessActivity.binding;
                Log.d("interstitial Ad", "onAdDismissedFullScreenContent");
                // The restore screen's adLoader is cleared before logging, on dismissal and
                // failure alike.
                RestoreProcessActivity.adLoader = null;
                Bundle bundle2 = new Bundle();
                // The name comes from statusText and ends in " restore interstitial showed".
                bundle2.putString("type", RestoreUtils.getRequestTypeFromAdId(RestoreProcessActivity.Companion.getStatusText()).concat(" restore interstitial showed"));
                RestoreUtils.getAnalytics().logEvent(RestoreUtils.getRequestTypeFromAdId(RestoreProcessActivity.Companion.getStatusText()).concat(" restore interstitial showed"), bundle2);
                callback.invoke();
                return;
        }
    }

    /**
     * A failed show logs the same "interstitial showed" event as a dismissal, so analytics count
     * both alike.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        int target = this.target;
        Function0<Unit> callback = this.callback;
        switch (target) {
            case 0:
                BackupBinding backupBinding = BackupActivity.binding;
                Log.d("interstitial Ad", "onAdFailedToShowFullScreenContentClicked");
                Bundle bundle = new Bundle();
                bundle.putString("type", BackupUiHelper.getAdCategoryName(BackupActivity.selectedAction).concat(" backup interstitial showed"));
                BackupUiHelper.getAnalytics().logEvent(BackupUiHelper.getAdCategoryName(BackupActivity.selectedAction).concat(" backup interstitial showed"), bundle);
                callback.invoke();
                return;
            case 1:
                InterstitialAd adLoader = MediaImagesActivity.Companion.getAdLoader();
                Log.d("interstitial Ad", "onAdFailedToShowFullScreenContentClicked");
                callback.invoke();
                return;
            default:
                ListLayoutBinding listLayoutBinding = RestoreProcessActivity.binding;
                Log.d("interstitial Ad", "onAdFailedToShowFullScreenContentClicked");
                RestoreProcessActivity.adLoader = null;
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", RestoreUtils.getRequestTypeFromAdId(RestoreProcessActivity.Companion.getStatusText()).concat(" restore interstitial showed"));
                RestoreUtils.getAnalytics().logEvent(RestoreUtils.getRequestTypeFromAdId(RestoreProcessActivity.Companion.getStatusText()).concat(" restore interstitial showed"), bundle2);
                callback.invoke();
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.target) {
            case 0:
                BackupBinding backupBinding = BackupActivity.binding;
                Log.d("interstitial Ad", "onAdImpressionClicked");
                return;
            case 1:
                InterstitialAd adLoader = MediaImagesActivity.Companion.getAdLoader();
                Log.d("interstitial Ad", "onAdImpressionClicked");
                return;
            default:
                ListLayoutBinding listLayoutBinding = RestoreProcessActivity.binding;
                Log.d("interstitial Ad", "onAdImpressionClicked");
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.target) {
            case 0:
                BackupBinding backupBinding = BackupActivity.binding;
                Log.d("interstitial Ad", "onAdShowedFullScreenContentClicked");
                return;
            case 1:
                InterstitialAd adLoader = MediaImagesActivity.Companion.getAdLoader();
                Log.d("interstitial Ad", "onAdShowedFullScreenContentClicked");
                return;
            default:
                ListLayoutBinding listLayoutBinding = RestoreProcessActivity.binding;
                Log.d("interstitial Ad", "onAdShowedFullScreenContentClicked");
                return;
        }
    }
}
