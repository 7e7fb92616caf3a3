/*
 * Shows an exit prompt built from preloaded ads when the user tries to leave, using the first ad
 * that is ready. The constructor starts four load paths: a Facebook native ad, a Facebook banner,
 * AdMob natives through AdMobNativeExitDialogHelper, and an AdMob banner. Their listeners set
 * flags in loadedAds. showExitDialog enters a chain at the Facebook native layout. Each link that
 * has nothing ready counts a miss in notShowed and passes on: Facebook banner dialog, then AdMob
 * native helper, then AdMob banner dialog, which loops back until more than five misses. A call
 * made while a prompt is up closes every prompt instead.
 */
package com.zendenex.ballerinadressup.exitdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.zendenex.ballerinadressup.BuildConfig;
import com.zendenex.ballerinadressup.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public class ExitDialog {
    /**
     * Static, so every ExitDialog instance shares it, and each call to loadFbNative replaces it
     * with a newly loading ad.
     */
    public static NativeAd FB_nativeAd;
    /**
     * Static and shared like FB_nativeAd; each constructor call replaces it through
     * loadAdmobBanner.
     */
    public static AdView admobAdView;
    /**
     * Set when showExitDialog starts the chain. It is cleared by either dialog's dismiss listener
     * or by the closing branch of showExitDialog.
     */
    private boolean showedExit = false;
    Activity mActivity;
    /**
     * Each dialog is built on its first show and reused afterwards, so its buttons and banner are
     * wired only once.
     */
    Dialog admobBanerDialog, fbBanerDialog;
    private NativeAdLayout nativeAdLayout;
    AdMobNativeExitDialogHelper adMobNativeExitDialogHelper;
    /**
     * Readiness flags by index: 1 means the AdMob banner loaded, 2 means the Facebook native media
     * finished downloading, and 3 means the Facebook banner loaded.
     */
    boolean[] loadedAds;
    int firstAd = -1;
    /**
     * Counts misses across the chain. It is kept between showExitDialog calls and is reset to zero
     * only when showAdmobExitBanner goes on to show its dialog.
     */
    int notShowed = 0;
    private com.facebook.ads.AdView fbAdView;
    /**
     * True while the Facebook native layout is visible; showExitDialog reads it as a prompt being
     * up and closes instead of opening.
     */
    public boolean fbShowed = false;

    public ExitDialog(Activity mActivity) {
        this.mActivity = mActivity;

        loadedAds = new boolean[4];
        for (int i = 0; i < loadedAds.length; i++) {
            loadedAds[i] = false;
        }

        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000000");
        // The loads only start here, so the flags turn true some time after construction; a
        // showExitDialog call made right away walks the chain with nothing ready.
        loadFbAd();
        loadNativeAdmob();
        loadAdmobBanner();
    }


    /**
     * Readiness is flagged on onMediaDownloaded rather than onAdLoaded, so the layout waits for
     * the ad's media assets. The cancel button also calls this to fetch a new ad after one has
     * been shown.
     */
    private void loadFbNative() {

        FB_nativeAd = new NativeAd(mActivity, BuildConfig.FB_EXIT_NATIVE);

        NativeAdListener fbLoadNativeListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("FbExitTest123", "Native ad finished downloading all assets.");
                loadedAds[2] = true;

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load leaves loadedAds[2] false, so the chain skips past the native
                // layout.
                Log.e("FbExitTest123", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("FbExitTest123", "Native ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("FbExitTest123", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FbExitTest123", "Native ad impression logged!");
            }
        };
        FB_nativeAd.loadAd(FB_nativeAd.buildLoadAdConfig().withAdListener(fbLoadNativeListener).build());


    }

    /**
     * First link of the chain. If the media flag is set and the SDK still reports the ad loaded,
     * the ad is inflated into the activity's own container. If the flag is false, the miss is
     * counted and control passes to the Facebook banner dialog.
     */
    public void showFbNativeExitDialog() {
        if (loadedAds[2]) {
            if (FB_nativeAd.isAdLoaded()) {
                // Inflating touches the activity's views, so the work is posted to the UI thread;
                // fbShowed turns true only when the runnable runs, not when this method returns.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inflateAd(FB_nativeAd);
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        fbShowed = true;
                    }
                });

            }
        } else {
            ++notShowed;
            custom_fb_exit();
        }
    }

    private ConstraintLayout FBN_adView;

    /**
     * Fills the activity's fb_native_ad_container with a fresh copy of the exit layout bound to
     * the ad, then wires its cancel, exit and more buttons. The current activity's layout must
     * hold both that container and ad_choices_container, since both are looked up through
     * mActivity.
     */
    private void inflateAd(NativeAd nativeAd) {
        // Unregister last ad
        Log.e("!!!", "inflateAd");
        // Releases the views the ad was registered with before, because the same ad is inflated
        // again after the more button has only hidden the layout.
        nativeAd.unregisterView();

        nativeAdLayout = mActivity.findViewById(R.id.fb_native_ad_container);
        // Clearing the container first stops repeated inflations from stacking copies of the
        // layout.
        nativeAdLayout.removeAllViews();
        FBN_adView = (ConstraintLayout) LayoutInflater.from(mActivity).inflate(R.layout.fb_exit_dialog_layout, nativeAdLayout, false);
        nativeAdLayout.addView(FBN_adView);

        MediaView nativeAdIcon = FBN_adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = FBN_adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = FBN_adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = FBN_adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = FBN_adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());


        // Create a list of clickable views
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // Only the title and the call-to-action button go into this list of clickable views.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        // Add the AdChoices icon
        LinearLayout adChoicesContainer = mActivity.findViewById(R.id.ad_choices_container);
        // The options view is rebuilt for each ad and placed at index 0 of a cleared container, so
        // only the current ad's icon remains.
        AdOptionsView adOptionsView = new AdOptionsView(mActivity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(FBN_adView, nativeAdMedia, nativeAdIcon, clickableViews);
        // Cancel clears the layout, drops the readiness flag and starts a new load. Until the new
        // ad's media downloads, exit attempts fall through to the Facebook banner dialog.
        FBN_adView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAdLayout.removeAllViews();
                loadedAds[2] = false;
                loadFbNative();
                fbShowed=false;
            }
        });
        FBN_adView.findViewById(R.id.exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes every activity in the task, then ends the process.
                ActivityCompat.finishAffinity(mActivity);
                System.exit(0);
                fbShowed=false;
            }
        });

        // More opens the developer page, skipping the launch if no app handles the URI. It only
        // hides the layout and leaves loadedAds[2] true, so the next attempt inflates this same ad
        // again.
        FBN_adView.findViewById(R.id.more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbShowed=false;
                try {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                } catch (ActivityNotFoundException ignored) {
                }
                closeFBNative();
            }
        });
        ConstraintLayout nativeBackground = FBN_adView.findViewById(R.id.native_exit_background);
        CardView nativeCardBackground = FBN_adView.findViewById(R.id.native_exit_card_background);

        TextView exitTitle = FBN_adView.findViewById(R.id.exit_title);


    }

    /**
     * Second link. Once loadedAds[3] is set, it shows the Facebook banner inside a dialog;
     * otherwise it counts a miss and hands on to the AdMob native helper.
     */
    public void custom_fb_exit() {
        if (loadedAds[3]) {
            // The dialog is built only on the first show; later calls show the same dialog, banner
            // and listeners again.
            if (fbBanerDialog == null) {

                fbBanerDialog = new Dialog(mActivity);
                fbBanerDialog.setContentView(R.layout.custom_exit_dialog);
                fbBanerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                fbBanerDialog.setCancelable(true);
                // The back key dismisses the dialog, but touches outside it do not.
                fbBanerDialog.setCanceledOnTouchOutside(false);
                final LinearLayout linear = fbBanerDialog.findViewById(R.id.top_lin);


                // Dismisses the dialog, detaches the banner and finishes only this activity,
                // unlike the AdMob dialog's first button, which ends the whole process.
                fbBanerDialog.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        fbBanerDialog.dismiss();
                        linear.removeAllViews();
                        mActivity.finish();

                    }
                });
                // Opens the developer page, ignoring a missing handler, then closes the dialog
                // whether or not the launch happened.
                fbBanerDialog.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                        } catch (ActivityNotFoundException ignored) {
                        }
                        fbBanerDialog.dismiss();

                    }
                });
                fbBanerDialog.findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        fbBanerDialog.dismiss();
                    }
                });
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Leaves a 20-pixel gap under the banner; setMargins takes raw pixels, not dp.
                p.setMargins(0, 0, 0, 20);
                // addView throws if fbAdView already has a parent; the stack trace is printed and
                // the dialog still shows, without the banner.
                try {
                    linear.addView(fbAdView, p);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any dismissal, by button or back key, clears showedExit so the next
                // showExitDialog call starts the chain again.
                fbBanerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showedExit = false;
                    }
                });

            }

            fbBanerDialog.show();

        } else {
            ++notShowed;
            showNativeExitDialog();
        }
    }

    /**
     * Loads a rectangle banner 250 high. Only onAdLoaded sets loadedAds[3], so after a failed load
     * the Facebook banner dialog is always skipped.
     */
    private void loadFbBanner() {

        AdListener fbLoadBannerListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {


            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d("FbExitTest123", "Native ad is loaded and ready to be displayed! banner");
                loadedAds[3] = true;

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        fbAdView = new com.facebook.ads.AdView(mActivity, BuildConfig.FB_EXIT_BANNER, AdSize.RECTANGLE_HEIGHT_250);

        // Load the ad
        fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(fbLoadBannerListener).build());
    }

    private void loadFbAd() {
        loadFbBanner();
        loadFbNative();
    }


    /**
     * Third link. A false return from CallInterstitial means the helper showed nothing, so the
     * miss is counted and control moves to the AdMob banner dialog.
     */
    public void showNativeExitDialog() {
        if (!adMobNativeExitDialogHelper.CallInterstitial(mActivity, "not used")) {
            ++notShowed;
            showAdmobExitBanner();
        }
    }


    /**
     * The helper's callbacks are left empty, so its open and close events change nothing here;
     * showExitDialog reads its state through isShowed instead.
     */
    private void loadNativeAdmob() {
        adMobNativeExitDialogHelper = new AdMobNativeExitDialogHelper(mActivity);
        adMobNativeExitDialogHelper.setInterstitialHelperInterface(new AdMobNativeExitDialogHelper.InterstitialHelperInterface() {
            @Override
            public void OnNativeOpened() {
            }

            @Override
            public void ImageUseInterstitialFinished() {
            }

            @Override
            public void InterstitialClosed() {
            }
        });


        adMobNativeExitDialogHelper.LoadAllInterstititalsOnStart();
    }

    /**
     * Builds the medium-rectangle AdMob banner into the shared static field. Only onAdLoaded sets
     * loadedAds[1], so after a failure showAdmobExitBanner relies on the miss cap.
     */
    private void loadAdmobBanner() {
        admobAdView = new AdView(mActivity);
        admobAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        admobAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
        admobAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

                Log.e("bannerLoaded123", "onAdLoaded: ");
                loadedAds[1] = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }


            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        admobAdView.loadAd(adRequest);
    }


    /**
     * Last link, and the only place the loop can end. While the banner is unloaded and misses are
     * at most five, it loops back to showFbNativeExitDialog; otherwise it resets the count and
     * shows the dialog, loaded or not. Example with nothing loaded and notShowed at 0: the first
     * pass raises the count to 1, 2, 3, then 4 here. The second pass takes it to 5, 6 and 7, and
     * since 7 is above 5 the dialog shows with the unloaded banner.
     */
    public void showAdmobExitBanner() {
        if (!loadedAds[1] && notShowed <= 5) {
            ++notShowed;
            showFbNativeExitDialog();
            return;
        } else {
            notShowed = 0;
        }
        if (admobBanerDialog == null) {
            // Starts from a fullscreen translucent theme; the window is then shrunk to wrap its
            // content and centered.
            admobBanerDialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            admobBanerDialog.setContentView(R.layout.custom_exit_dialog);
            admobBanerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            admobBanerDialog.setCancelable(true);
            admobBanerDialog.setCanceledOnTouchOutside(false);
            final LinearLayout linear = admobBanerDialog.findViewById(R.id.top_lin);
            admobBanerDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            admobBanerDialog.getWindow().setGravity(Gravity.CENTER);

            // Unlike the Facebook dialog, this button finishes every activity in the task and then
            // ends the process.
            admobBanerDialog.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    admobBanerDialog.dismiss();
                    linear.removeAllViews();
                    ActivityCompat.finishAffinity(mActivity);
                    System.exit(0);
                }
            });
            admobBanerDialog.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                    } catch (ActivityNotFoundException ignored) {
                    }
                    admobBanerDialog.dismiss();

                }
            });
            admobBanerDialog.findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    admobBanerDialog.dismiss();
                }
            });
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            p.setMargins(0, 0, 0, 20);

            try {
                // admobAdView is static and may still sit in another parent, in which case addView
                // throws; the stack trace is printed and the dialog shows without the banner.
                linear.removeAllViews();
                linear.addView(admobAdView, p);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clears showedExit on any dismissal so the chain can start again on the next exit
            // attempt.
            admobBanerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.e("dismissTest123", "onDismiss: ");
                    showedExit = false;
                }
            });
        }
        // Runs on every call that gets this far, whether the dialog was just built or reused.
        admobBanerDialog.show();

    }

    /**
     * Toggles between opening and closing. It opens the chain when no Facebook native layout is up
     * and either no chain has started or the helper reports nothing showing; otherwise it closes
     * every prompt and clears both flags. Example: the first call, with both flags false, opens
     * the chain; a second call while the native layout is visible sees fbShowed true and closes
     * everything.
     */
    public void showExitDialog() {
        Log.e("CloseTest1234", "closeExitDialog: 2" + showedExit);
        if ((!showedExit || !adMobNativeExitDialogHelper.isShowed()) && (!fbShowed)) {
            showedExit = true;
            Log.e("CloseTest1234", "closeExitDialog: 3");
            showFbNativeExitDialog();
            return;
        }
        closeExitDialog();
        showedExit = false;
        fbShowed = false;
    }

    /**
     * Hides the layout rather than removing it, so the inflated views and the ad's registration
     * stay in place.
     */
    public void closeFBNative() {
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    public void closeFBBaner() {
        if (fbBanerDialog != null) {
            fbBanerDialog.dismiss();
        }
    }

    public void closeAdmobNative() {
        adMobNativeExitDialogHelper.closeAdmobNative();
    }

    public void closeAdmobBaner() {
        if (admobBanerDialog != null) {
            admobBanerDialog.dismiss();
        }
    }

    /**
     * Asks all four prompts to close, whether or not each was shown. The two dialogs and the
     * native layout are null-checked, so any of them never built is skipped.
     */
    public void closeExitDialog() {
        Log.e("CloseTest123", "closeExitDialog: ");
        closeAdmobBaner();
        closeAdmobNative();
        closeFBBaner();
        closeFBNative();
    }
}
