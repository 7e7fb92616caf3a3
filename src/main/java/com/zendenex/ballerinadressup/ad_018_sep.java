/*
 * Static holder for two interstitial sources, one from IronSource and one from AdMob, shared
 * through static fields. appActivity must be assigned before Init_ADS, which passes it to
 * IronSource, stores the application context for the file helpers and starts both loads. The AdMob
 * ad shows itself on its first load only while the private file INT_ON_START holds "0", and it
 * writes "1" before showing so later loads don't auto-show. The two show methods display an ad
 * only if its SDK reports it ready.
 */
package com.zendenex.ballerinadressup;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ad_018_sep {

    /**
     * Application context set by Init_ADS; write and read open files through it, so they can't be
     * used before Init_ADS.
     */
    public static Context appCon;
    /**
     * Must be set before Init_ADS, since IronSource.init receives it directly.
     */
    public static Activity appActivity;

    /**
     * Created in Init_ADS; show_AdMob_Int dereferences it, so it needs Init_ADS to have run first.
     */
    public static InterstitialAd IDINTERSTITIAL_START_AD;

    /**
     * Shows nothing when the ad has not finished loading; no load is started here.
     */
    public static void show_AdMob_Int(int id)
    {
        if(IDINTERSTITIAL_START_AD.isLoaded())
        {
            Log.e("admob","ad_018_mar -> Show");
            IDINTERSTITIAL_START_AD.show();
        }
    }

    public static void show_AdMob_Int_NoAdmob(int id)
    {
        if(IronSource.isInterstitialReady())
        {
            IronSource.showInterstitial();
        }
    }

    public static void Init_ADS(Context con)
    {

        appCon = con.getApplicationContext();

        // Init runs before the listener is attached and before loadInterstitial, so the first
        // load's callbacks reach the listener.
        IronSource.init(appActivity, BuildConfig.ironSource_appKEY);
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                //load other ad here
                IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
        IronSource.loadInterstitial();



        IDINTERSTITIAL_START_AD = new InterstitialAd(appCon);
        IDINTERSTITIAL_START_AD.setAdUnitId(BuildConfig.ADM_IDINTERSTITIAL);
        IDINTERSTITIAL_START_AD.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Log.e("admob","AdMobInt_START -> Loaded");
                FlurryAgent.logEvent("AdMobInt_START -> Loaded");

                // read returns "" for a missing file, and "" does not equal "0", so the auto-show
                // happens only when the file holds exactly "0". Example: "0" leads to show and the
                // file becomes "1"; "1" or no file leads to the "Shown before" log.
                if(read("INT_ON_START").equals("0") )
                {
                    // The flag is written before show, so a later onAdLoaded finds "1" and does
                    // not show again.
                    write("1","INT_ON_START");

                    FlurryAgent.logEvent("AdMobInt_START -> Show");
                    Log.e("admob","AdMobInt_START -> Show");

                    ad_018_sep.IDINTERSTITIAL_START_AD.show();

                }
                else
                {
                    Log.e("admob","AdMobInt_START -> Shown before");
                }
            }

            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                Log.e("admob","AdMobInt_START -> FailedToLoad");
                FlurryAgent.logEvent("AdMobInt_START -> FailToLoad");
            }

            public void onAdClosed() {
                Log.e("admob","AdMobInt_START -> Closed");
                FlurryAgent.logEvent("AdMobInt_START -> Closed");
            }

            public void onAdLeftApplication() {
                Log.e("admob","AdMobInt_START -> Clicked");
                FlurryAgent.logEvent("AdMobInt_START -> Clicked");
            }
        });
        IDINTERSTITIAL_START_AD.loadAd(new AdRequest.Builder().build());

    }

    /**
     * MODE_PRIVATE replaces the file's old content, so the file holds only the latest value;
     * errors are printed and otherwise ignored.
     */
    public static void write(String content, String fileName)
    {

        try
        {
            FileOutputStream fou = appCon.openFileOutput(fileName, Context.MODE_PRIVATE);
            fou.write(content.getBytes());
            fou.close();
        }
        catch(FileNotFoundException fnfe)
        {
            fnfe.printStackTrace();
        }
        catch(IOException ioe)
        {
            ioe.printStackTrace();
        }
    }

    /**
     * Same scheme as the notification receiver: available() sizes the buffer, and failure or a
     * missing file yields "".
     */
    public static String read(String fileName)
    {
        String temp="";
        try
        {
            FileInputStream fin = appCon.openFileInput(fileName);
            byte[] c = new byte[fin.available()];
            while(fin.read(c) > 0){}
            fin.close();
            temp = new String(c);
        }
        catch(FileNotFoundException fnfe)
        {
            fnfe.printStackTrace();
        }
        catch(IOException ioe)
        {
            ioe.printStackTrace();
        }
        return temp;
    }


}
