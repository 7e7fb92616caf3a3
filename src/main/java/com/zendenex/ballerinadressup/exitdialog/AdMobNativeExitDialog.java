/*
 * Full-screen exit overlay that loads an AdMob unified native ad into its own inflated layout and
 * offers cancel, exit and more-apps buttons. LoadNativeAd releases any earlier ad and starts an
 * asynchronous load; on success populateNativeUnifiedAdView binds the ad's assets, sets adLoaded,
 * tells the listener and starts a 59-minute timer whose task clears adLoaded. ShowInterstitial and
 * CloseInterstititial toggle visibility and the showed flag and cancel that timer. The listener
 * from setAdMobNativeFullScreenInterface is called on load, failure, open, show and close, so it
 * must be set before LoadNativeAd or either toggle is used.
 */
package com.zendenex.ballerinadressup.exitdialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.zendenex.ballerinadressup.BuildConfig;
import com.zendenex.ballerinadressup.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdMobNativeExitDialog extends RelativeLayout {
    private Activity activity;
    AdMobNativeFullScreenInterface adMobNativeFullScreenInterface;

    AdLoader adLoader;
    AdLoader.Builder builder;
    /**
     * True once an ad has been bound; only AdmobInvalidationTask sets it back to false.
     * LoadNativeAd, show and close leave it as it is.
     */
    boolean adLoaded = false;
    /**
     * Set by ShowInterstitial and cleared by CloseInterstititial; the helper reads it through
     * isShowed.
     */
    boolean showed = false;
    /**
     * Created with the view, so it posts to the looper of the thread that constructs this view.
     */
    Handler handlerForAdmobInvalidation = new Handler();
    Runnable runnableForAdmobInvalidation = new AdmobInvalidationTask();
    /**
     * 59 * 60 * 1000 = 3,540,000 ms, that is 59 minutes after an ad binds before adLoaded is
     * cleared.
     */
    long timeForAdmobInvalidation = 59*60*1000;
    public static long interstitialBlockTime = 2000;//2sec interval
    Context context;
    private UnifiedNativeAd nativeUnifiedAd;
    private UnifiedNativeAdView native_unified_ad_wrap;
    TextView ad_headline;
    TextView ad_body;
    TextView ad_call_to_action;
    ImageView ad_icon;
    MediaView mediaView;
    View dialog_x;
    View ad_content_wrap;
    private View main_view_wrapper;
    private String nativeAdID;

    public AdMobNativeExitDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AdMobNativeExitDialog(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AdMobNativeExitDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Removing first keeps at most one expiry pending. A newly bound ad therefore restarts the
     * full 59 minutes instead of inheriting the older countdown.
     */
    private void StartInvalidationHandler() {
        StopInvalidationHandler();
        handlerForAdmobInvalidation.postDelayed(runnableForAdmobInvalidation, timeForAdmobInvalidation);
    }

    public void setAdMobNativeFullScreenInterface(AdMobNativeFullScreenInterface adMobNativeFullScreenInterface) {
        this.adMobNativeFullScreenInterface = adMobNativeFullScreenInterface;
    }

    /**
     * destroyAds runs even when activity is null, so the previous ad is released either way. The
     * final StopInvalidationHandler cancels the old ad's expiry; a new one starts only when the
     * next ad binds.
     */
    public void LoadNativeAd(final Activity activity, final String nativeAdID) {

        destroyAds();
        if (activity != null) {
            this.activity = activity;
            this.nativeAdID = nativeAdID;

            builder = new AdLoader.Builder(activity, nativeAdID);

            builder.forUnifiedNativeAd(new NativeAdLoadedListener());

            // Video assets start muted.
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                    .build();
            builder.withNativeAdOptions(adOptions);


            adLoader = builder.withAdListener(new AdLoadListener()).build();

            adLoader.loadAd(new AdRequest.Builder().build());
            StopInvalidationHandler();
        }
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children to it, which is why
        // later lookups through v and through this find the same views.
        View v = View.inflate(context, R.layout.admob_native_exit_dialog, this);

        main_view_wrapper = v.findViewById(R.id.main_view_wrapper);
        // The wrapper consumes every touch that reaches it, so taps on empty parts of the overlay
        // don't pass to views beneath it.
        main_view_wrapper.setOnTouchListener(new ConsumeTouchListener());


        native_unified_ad_wrap = v.findViewById(R.id.native_unified_ad_wrap);
        ad_headline = v.findViewById(R.id.ad_headline);
        ad_headline.setSelected(true);
        ad_body = v.findViewById(R.id.ad_body);

        ad_body.setSelected(true);
        ad_call_to_action = v.findViewById(R.id.ad_call_to_action);
        ad_call_to_action.setSelected(true);
        ad_icon = v.findViewById(R.id.ad_icon);
        mediaView = v.findViewById(R.id.media_view);
        ad_content_wrap = findViewById(R.id.ad_content_wrap);
        dialog_x = findViewById(R.id.tap_to_continue_label);
        dialog_x.setOnClickListener(new DialogXClickListener());
        // The overlay stays hidden until ShowInterstitial makes it visible.
        setVisibility(GONE);

        Button cancel_btn = findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseInterstititial();
            }
        });

        Button exit_btn = findViewById(R.id.exit_btn);

        exit_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Does nothing until LoadNativeAd has stored an activity. Otherwise finishAffinity
                // finishes this activity and those below it in the task, and System.exit then ends
                // the process.
                if (activity != null) {
                    ActivityCompat.finishAffinity(activity);
                    System.exit(0);
                }
            }
        });


        Button more_btn = findViewById(R.id.more_btn);

        more_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If no app can open the link, the exception is swallowed, and the overlay
                    // closes in both cases.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(BuildConfig.More_Apps_Uri)));
                } catch (ActivityNotFoundException e) {
                }
                CloseInterstititial();
            }
        });


        ConstraintLayout constraintLayout = findViewById(R.id.native_exit_background);

        CardView cardView = findViewById(R.id.native_exit_card_background);

        TextView titleText = findViewById(R.id.exit_title);

        Log.e("interstitialTest123", "onInterstitialClosed: ");

    }

    public void onDestroy() {
        StopInvalidationHandler();
        destroyAds();
    }

    class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            // Kept in a field so destroyAds can release it on the next load or in onDestroy.
            nativeUnifiedAd = unifiedNativeAd;
            populateNativeUnifiedAdView();

        }
    }

    class AdLoadListener extends AdListener {

        @Override
        public void onAdFailedToLoad(int errorCode) {

            Log.e("!!!!","onAdFailedToLoad: " + errorCode);
            // A failed load only notifies the listener; adLoaded and the visibility are not
            // changed.
            adMobNativeFullScreenInterface.onInterstitialFailedToLoad();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();


            // Closing the ad itself also hides the overlay through the same path as the cancel
            // button.
            CloseInterstititial();
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            adMobNativeFullScreenInterface.OnNativeOpened();
        }
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    }

    class VideoCallbacks extends VideoController.VideoLifecycleCallbacks {
        @Override
        public void onVideoEnd() {
            super.onVideoEnd();
        }
    }

    private void populateNativeUnifiedAdView() {
        nativeUnifiedAd.getVideoController().setVideoLifecycleCallbacks(new VideoCallbacks());

        native_unified_ad_wrap.setHeadlineView(ad_headline);
        native_unified_ad_wrap.setBodyView(ad_body);
        native_unified_ad_wrap.setCallToActionView(ad_call_to_action);
        native_unified_ad_wrap.setIconView(ad_icon);

        native_unified_ad_wrap.setMediaView(mediaView);

        ad_headline.setText(nativeUnifiedAd.getHeadline());
        ad_body.setText(nativeUnifiedAd.getBody());
        ad_call_to_action.setText(nativeUnifiedAd.getCallToAction());

        NativeAd.Image icon = nativeUnifiedAd.getIcon();

        // The icon is optional in a native ad; the view is hidden when none is supplied.
        if (icon != null) {
            ad_icon.setImageDrawable(icon.getDrawable());
            ad_icon.setVisibility(VISIBLE);
        } else {
            ad_icon.setVisibility(GONE);
        }

        // Call the UnifiedNativeAdView's setNativeAd method to register the
        // NativeAdObject.
        native_unified_ad_wrap.setNativeAd(nativeUnifiedAd);

        // Set only after setNativeAd, so isNativeAdLoaded returning true means a bound ad is on
        // screen-ready views.
        adLoaded = true;

        adMobNativeFullScreenInterface.onInterstitialLoaded();
        // Starts the expiry countdown for the ad just bound.
        StartInvalidationHandler();
    }

    public boolean isNativeAdLoaded() {
        return adLoaded;
    }

    private void destroyAds() {
        if (nativeUnifiedAd != null) {
            // Nulling after destroy keeps a second destroyAds call from destroying the same ad
            // twice.
            nativeUnifiedAd.destroy();
            nativeUnifiedAd = null;
        }
    }

    /**
     * Reports through onInterstitalShown, the same callback ShowInterstitial uses, then hides the
     * overlay and the tap-to-continue label.
     */
    public void CloseInterstititial() {

        StopInvalidationHandler();
        dialog_x.setVisibility(GONE);
        adMobNativeFullScreenInterface.onInterstitalShown();
        setVisibility(GONE);
        showed = false;
    }

    /**
     * No check of adLoaded happens here; the helper calls isNativeAdLoaded before calling this.
     */
    public void ShowInterstitial() {

        StopInvalidationHandler();
        dialog_x.setVisibility(VISIBLE);
        adMobNativeFullScreenInterface.onInterstitalShown();
        setVisibility(VISIBLE);
        showed = true;
    }

    private void StopInvalidationHandler() {
        handlerForAdmobInvalidation.removeCallbacks(runnableForAdmobInvalidation);
    }

    /**
     * Marks the bound ad as stale when the 59-minute delay runs out, so the helper loads a new one
     * instead of showing this one.
     */
    class AdmobInvalidationTask implements Runnable {
        @Override
        public void run() {
            adLoaded = false;
        }
    }


    /**
     * Reflects only this view's own visibility flag, not whether its parents are shown.
     */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public interface AdMobNativeFullScreenInterface {
        void onInterstitialLoaded();

        void OnNativeOpened();

        void onInterstitialClosed();

        void onInterstitalShown();

        void onInterstitialFailedToLoad();
    }

    class DialogXClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            CloseInterstititial();
        }
    }

    class ConsumeTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

}
