// Stand-in for the Google Mobile Ads SDK (19.x API), which no reachable registry serves: only what this app calls.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private MediaView mediaView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    /** Fills the media view and reports a click on any asset view as the ad's click and open. */
    public void setNativeAd(final UnifiedNativeAd ad) {
        // A solid colour here, where the SDK shows the ad's image or video.
        if (mediaView != null) {
            mediaView.setBackgroundColor(0xFF00897B);
        }
        OnClickListener click = v -> {
            if (ad.adListener != null) {
                ad.adListener.onAdClicked();
                ad.adListener.onAdOpened();
            }
        };
        for (View view : new View[] {headlineView, bodyView, callToActionView, iconView}) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
    }
}
