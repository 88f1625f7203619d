// Stand-in for Google Mobile Ads' LoadAdError: the failure every ad load answers with here (no fill).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /** Code the SDK gives when the ad server has no ad to serve. */
    static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
