// Stand-in for the Google Mobile Ads SDK (19.x API), which no reachable registry serves: only what this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    /** Set only by tests: every load answers "no fill". */
    public static boolean noFill = false;

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the SDK, there is no check that the unit id is set.
     */
    public void loadAd(AdRequest request) {
        AdListener.answer(adListener, noFill, () -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An ad is shown once: opened, then closed at once, as no one is there to look at it. */
    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("Ads", "interstitial " + adUnitId + " shown");
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
