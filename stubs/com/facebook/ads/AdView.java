// Stand-in for the Facebook Audience Network SDK, which no reachable registry serves: only what this app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** A banner: once loaded, a solid placeholder of its height. */
public class AdView extends FrameLayout implements Ad {
    /** Set only by tests: every load answers "no fill". */
    public static boolean noFill = false;

    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
        setContentDescription(placementId);
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    /**
     * Always fills unless noFill is set; the Audience Network requests an ad from its server and
     * can fail.
     */
    public void loadAd(final LoadConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                config.listener.onError(this, new AdError("No fill"));
            } else {
                setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
                setBackgroundColor(0xFF3949AB);
                config.listener.onAdLoaded(this);
            }
        });
    }

    /** Builds the load's configuration, and is it. */
    public static final class LoadConfig {
        private AdListener listener;

        public LoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
