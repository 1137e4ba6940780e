// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server, so
// banners stay empty and every interstitial load answers "no fill".
package com.google.android.gms.ads;

public class AdSize {
    /** The banner that is as wide as the screen. */
    public static final AdSize SMART_BANNER = new AdSize();
}
