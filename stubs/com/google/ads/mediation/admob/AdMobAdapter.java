// Stand-in for Google Mobile Ads' AdMobAdapter: only its class is used, as the key of the
// network extras (collapsible banner) added to an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
