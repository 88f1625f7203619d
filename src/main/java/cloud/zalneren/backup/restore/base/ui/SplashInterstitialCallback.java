package cloud.zalneren.backup.restore.base.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Only dismissal and show failure clear SplashActivity.adController; the other events just log.
 */
public final class SplashInterstitialCallback extends FullScreenContentCallback {
    @Override
    public final void onAdClicked() {
        SplashActivity.Companion companion = SplashActivity.Companion;
        Log.d("Interstitial", "On Ad clicked");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        SplashActivity.Companion companion = SplashActivity.Companion;
        Log.d("Interstitial", "onAdDismissedFullScreenContent");
        // Cleared on both dismissal and failure, so no controller stays held once the ad ends.
        SplashActivity.adController = null;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        SplashActivity.Companion companion = SplashActivity.Companion;
        Log.d("Interstitial", "onAdFailedToShowFullScreenContentClicked");
        SplashActivity.adController = null;
    }

    @Override
    public final void onAdImpression() {
        SplashActivity.Companion companion = SplashActivity.Companion;
        Log.d("Interstitial", "onAdImpressionClicked");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        SplashActivity.Companion companion = SplashActivity.Companion;
        Log.d("Interstitial", "onAdShowedFullScreenContentClicked");
    }
}
