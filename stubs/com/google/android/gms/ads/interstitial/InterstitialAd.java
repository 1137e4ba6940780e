// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server, so
// banners stay empty and every interstitial load answers "no fill".
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    /** Set by tests only: loads then answer with an ad, which closes as soon as it is shown. */
    public static boolean fillForTests = false;

    private FullScreenContentCallback callback;

    /** Answers on the main thread, as an ad server's answer arrives. */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fillForTests) {
                    loadCallback.onAdLoaded(new InterstitialAd());
                } else {
                    // No fill.
                    loadCallback.onAdFailedToLoad(new LoadAdError());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
