// Stand-in for the Google Mobile Ads SDK (19.x API), which no reachable registry serves: only what this app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    /**
     * Answers a load later on the main looper, as the SDK does: "no fill" through both failure
     * forms, or the loaded ad, which onLoad fills in before onAdLoaded.
     */
    static void answer(final AdListener listener, final boolean noFill, final Runnable onLoad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill"));
            } else {
                onLoad.run();
                listener.onAdLoaded();
            }
        });
    }
}
