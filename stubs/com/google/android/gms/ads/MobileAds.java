// Stand-in for Google Mobile Ads' MobileAds: initialize reports completion with no adapters.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            InitializationStatus status = Collections::emptyMap;
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
        }
    }
}
