package cloud.zalneren.backup.restore.base.ui;

import android.util.Log;

import androidx.sqlite.db.framework.e_2;
import ads.FullScreenAdCallback;
import dispatch.AdShowError;

/**
 * Only dismissal and show failure clear SplashActivity.adController; the other events just log.
 */
public final class SplashInterstitialCallback extends FullScreenAdCallback {
    @Override
    public final void onAdClicked() {
        e_2 companion = SplashActivity.Companion;
        Log.d("Interstitial", "On Ad clicked");
    }

    @Override
    public final void onAdDismissed() {
        e_2 companion = SplashActivity.Companion;
        Log.d("Interstitial", "onAdDismissedFullScreenContent");
        // Cleared on both dismissal and failure, so no controller stays held once the ad ends.
        SplashActivity.adController = null;
    }

    @Override
    public final void onAdFailedToShow(AdShowError adError) {
        e_2 companion = SplashActivity.Companion;
        Log.d("Interstitial", "onAdFailedToShowFullScreenContentClicked");
        SplashActivity.adController = null;
    }

    @Override
    public final void onAdImpression() {
        e_2 companion = SplashActivity.Companion;
        Log.d("Interstitial", "onAdImpressionClicked");
    }

    @Override
    public final void onAdShowed() {
        e_2 companion = SplashActivity.Companion;
        Log.d("Interstitial", "onAdShowedFullScreenContentClicked");
    }
}
