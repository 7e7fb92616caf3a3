// Stand-in for the Google Mobile Ads SDK (19.x API), which no reachable registry serves: only what this app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Loads unified native ads: a placeholder ad whose texts carry the ad unit id. */
public class AdLoader {
    /** Set only by tests: every load answers "no fill". */
    public static boolean noFill = false;

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        AdListener.answer(builder.adListener, noFill, () -> builder.nativeAdLoadedListener
                .onUnifiedNativeAdLoaded(new UnifiedNativeAd(builder.adUnitId, builder.adListener)));
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeAdLoadedListener = listener;
            return this;
        }

        /**
         * Options are ignored here, unlike the SDK, which applies them to loaded ads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
