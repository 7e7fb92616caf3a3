// Stand-in for the IronSource mediation SDK, which no reachable registry serves: only what this app calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSource {
    /** Set only by tests: every load answers "no fill". */
    public static boolean noFill = false;

    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady = false;

    /** A new start holds no interstitial yet. */
    public static void init(Activity activity, String appKey) {
        // The app key is ignored here; the SDK starts its session with it.
        interstitialReady = false;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /** Answered later on the main looper: ready, or "no fill". */
    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(509, "No fill"));
            } else {
                interstitialReady = true;
                interstitialListener.onInterstitialAdReady();
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /** An interstitial is shown once: opened, then closed at once, as no one is there to look at it. */
    public static void showInterstitial() {
        if (!interstitialReady) {
            interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No ad to show"));
            return;
        }
        interstitialReady = false;
        Log.i("Ads", "IronSource interstitial shown");
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
    }
}
