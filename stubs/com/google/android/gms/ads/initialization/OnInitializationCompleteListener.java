// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server, so
// banners stay empty and every interstitial load answers "no fill".
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
