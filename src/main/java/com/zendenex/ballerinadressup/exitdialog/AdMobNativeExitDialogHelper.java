/*
 * Drives the AdMobNativeExitDialog found in the activity's layout under native_exit_dialog,
 * loading the exit native ad and showing it on request. LoadAllInterstititalsOnStart starts the
 * first load. CallInterstitial shows the dialog when an ad is bound and otherwise starts another
 * load and returns false. onBackPressed closes a visible dialog and reports whether it took the
 * press. isLoading is set when a load starts and cleared by the dialog's loaded or failed
 * callback; the activity's content view must contain that id before the first load.
 */
package com.zendenex.ballerinadressup.exitdialog;

import android.app.Activity;
import android.util.Log;

import com.zendenex.ballerinadressup.BuildConfig;
import com.zendenex.ballerinadressup.R;

public class AdMobNativeExitDialogHelper {
    /**
     * With a null activity, loadNativeFullScreenInterstitial does nothing.
     */
    public Activity activityInstance = null;
    AdMobNativeExitDialog adMobNativeFullScreenInterstitial;
    /**
     * Reflects only the last started load; loadNativeFullScreenInterstitial sets it without
     * reading it.
     */
    public boolean isLoading = false;


    public AdMobNativeExitDialogHelper(Activity activityInstance) {
        this.activityInstance = activityInstance;

    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterface) {
        this.interstitialHelperInterface = interstitialHelperInterface;
    }

    /**
     * OnNativeOpened is forwarded to it, so it must be set before an ad can be opened.
     */
    InterstitialHelperInterface interstitialHelperInterface;

    public void LoadAllInterstititalsOnStart() {
        loadNativeFullScreenInterstitial();

    }


    public boolean CallInterstitial(Activity actInstance, String what) {
        {
            // Showing and loading both happen inside this check: true means the dialog is now
            // visible; false means a new load was started.
            if(CustomNativeInterstitialReadyAnPlayed()) {
                showed = true;
                return true;
            }
            return false;
        }


    }

    public void closeAd() {
    }

    public void closeAdmobNative(){
        if (adMobNativeFullScreenInterstitial != null) {
            showed = false;
            adMobNativeFullScreenInterstitial.CloseInterstititial();
        }
    }

    private void loadNativeFullScreenInterstitial() {
        if (activityInstance != null) {
            if (adMobNativeFullScreenInterstitial == null) {
                // Looked up and given its listener only while the field is null, so repeated loads
                // reuse one view and one listener.
                adMobNativeFullScreenInterstitial = activityInstance.findViewById(R.id.native_exit_dialog);
                adMobNativeFullScreenInterstitial.setAdMobNativeFullScreenInterface(new AdMobNativeExitDialog.AdMobNativeFullScreenInterface() {
                    @Override
                    public void onInterstitialLoaded() {
                        isLoading = false;
                    }

                    @Override
                    public void OnNativeOpened() {
                        interstitialHelperInterface.OnNativeOpened();
                    }

                    @Override
                    public void onInterstitialClosed() {
                        adMobNativeFullScreenInterstitial.CloseInterstititial();
                        // Nulling the field makes the next load look the view up again and attach
                        // a new listener.
                        adMobNativeFullScreenInterstitial = null;

                        Log.e("interstitialTest123", "onInterstitialClosed: ");
                    }

                    @Override
                    public void onInterstitalShown() {
                    }

                    @Override
                    public void onInterstitialFailedToLoad() {
                        isLoading = false;
                        Log.e("!!!!!", "onInterstitialFailedToLoad: ");
                    }
                });
            }
            // Set before LoadNativeAd because the load completes asynchronously and its callbacks
            // reset the flag.
            isLoading = true;
            adMobNativeFullScreenInterstitial.LoadNativeAd(activityInstance,BuildConfig.ADMOB_EXIT_NATIVE);
        }

    }

    private boolean CustomNativeInterstitialReadyAnPlayed() {
        if (adMobNativeFullScreenInterstitial != null && adMobNativeFullScreenInterstitial.isNativeAdLoaded()) {
            adMobNativeFullScreenInterstitial.ShowInterstitial();

            return true;
        } else {
            // With no bound ad this starts a load, so the next call can succeed once the ad binds.
            loadNativeFullScreenInterstitial();
        }
        return false;
    }

    /**
     * Returns true only when a visible dialog was closed; the caller handles the press itself on
     * false.
     */
    public boolean onBackPressed() {
        if (adMobNativeFullScreenInterstitial != null && adMobNativeFullScreenInterstitial.isVisible()) {
            adMobNativeFullScreenInterstitial.CloseInterstititial();
            return true;
        }
        return false;
    }

    public boolean isShowed() {
        if (adMobNativeFullScreenInterstitial != null) {
            // Reads the dialog's own flag, not the helper's showed field below, which only
            // CallInterstitial and closeAdmobNative change.
            return adMobNativeFullScreenInterstitial.showed;
        }
        return false;
    }

    public boolean showed = false;

    public interface InterstitialHelperInterface {

        void InterstitialClosed();

        void ImageUseInterstitialFinished();

        void OnNativeOpened();
    }
}
