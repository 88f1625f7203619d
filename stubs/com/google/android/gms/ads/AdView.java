// Stand-in for Google Mobile Ads' AdView (banner); see BaseAdView: ads never fill.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
