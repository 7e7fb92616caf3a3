// Stand-in for the Google Mobile Ads SDK (19.x API), which no reachable registry serves: only what this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: once loaded, a solid placeholder of its size. */
public class AdView extends FrameLayout {
    /** Set only by tests: every load answers "no fill". */
    public static boolean noFill = false;

    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        setContentDescription(adUnitId);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the SDK, there is no check that size and unit id are set.
     */
    public void loadAd(AdRequest request) {
        AdListener.answer(adListener, noFill, () -> {
            float dp = getResources().getDisplayMetrics().density;
            setMinimumWidth((int) (adSize.width * dp));
            setMinimumHeight((int) (adSize.height * dp));
            setBackgroundColor(0xFF1E88E5);
        });
    }
}
