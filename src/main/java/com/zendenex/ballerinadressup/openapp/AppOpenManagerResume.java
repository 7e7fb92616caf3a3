package com.zendenex.ballerinadressup.openapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zendenex.ballerinadressup.AppClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads and shows App Open Ads.
 */
public class AppOpenManagerResume implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private static final String LOG_TAG = "AppOpenManager";
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private final AppClass myApplication;

    private Activity currentActivity;

    /**
     * Static, so the flag is shared by every instance; set only once the ad has actually appeared.
     */
    private static boolean isShowingAd = false;

    /**
     * Registers for activity callbacks and process lifecycle at construction; neither is ever
     * unregistered.
     */
    public AppOpenManagerResume(AppClass myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.



        if (!isShowingAd && isAdAvailable()) {
            Log.e("AdsTest453", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            // currentActivity may be null if the last activity was destroyed and no other has
            // started.
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            Log.e("AdsTest453", "On test.");
            fetchAd();
        }
    }

    /** LifecycleObserver methods */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.e("TestNewAds123", "onStart");
    }

    /**
     * Request an ad
     */
    public void fetchAd() {
        Log.e("AdsLoaded123", "start");

        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        Log.e("AdsLoaded123", "start2");

       // Each call replaces the callback; a completed earlier load still assigns appOpenAd through
       // its own callback.
       loadCallback =
               new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        Log.e("AdsLoaded123", "ggggg");
                        appOpenAd = ad;

                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                        Log.e("AdsLoaded123", "error: "+loadAdError.toString());

                    }
                };
        AdRequest request = getAdRequest();
        // Loaded with the application context and a portrait orientation regardless of the current
        // screen orientation.
        AppOpenAd.load(myApplication, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT ,  loadCallback);

        Log.e("AdsLoaded123", "end");
    }

    /** Creates and returns ad request. */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Utility method that checks if ad exists and can be shown.  */
    public boolean isAdAvailable() {
        // Only checks for a loaded ad; the age of the ad is not considered.
        return appOpenAd != null;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        // Tracked on both start and resume so the ad is shown over whichever activity is in the
        // foreground.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public  void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public  void onActivityDestroyed(Activity activity) {
       // Cleared when the current activity is destroyed, leaving null until the next start or
       // resume.
       if (currentActivity == activity) {
           currentActivity = null;
       }
    }


}
