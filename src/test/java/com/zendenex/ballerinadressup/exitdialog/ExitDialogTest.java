/*
 * Tests what a back press shows, in fallback order: the Facebook native screen, else a dialog with
 * the Facebook banner, else the AdMob native overlay, else a dialog with the AdMob banner. The
 * static noFill switches on the four ad classes, set before launch, decide which ads have loaded
 * and so which screen appears. Other tests press each screen's buttons: cancel and more apps close
 * the screen, more apps also opens the Play store, and exit ends the app. The last tests drive
 * AdMobNativeExitDialogHelper directly.
 */
package com.zendenex.ballerinadressup.exitdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.zendenex.ballerinadressup.LaunchTest;
import com.zendenex.ballerinadressup.R;
import com.zendenex.ballerinadressup.UnityPlayerActivity;

import java.security.Permission;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    /**
     * The switches are static, so all four are reset after each test; otherwise one test's
     * failures would change which screen the next test sees.
     */
    @After
    public void fillEveryAd() {
        NativeAd.noFill = false;
        com.facebook.ads.AdView.noFill = false;
        AdLoader.noFill = false;
        AdView.noFill = false;
    }

    /**
     * LaunchTest.launch idles the looper, so every ad that can load has loaded before the first
     * back press.
     */
    private static UnityPlayerActivity launch() {
        return LaunchTest.launch().get();
    }

    /**
     * Runs tasks posted to the main looper, such as the ad loads started when a screen closes.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpensTheStore(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the developer-page prefix is checked, not the id that follows it.
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    /** Clicks an exit button, which must finish the task and end the process with status 0. */
    private static void assertQuits(Activity activity, View exitButton) {
        // Every permission check passes, so installing and removing this manager works. Only
        // System.exit is turned into an exception carrying its status, so the click returns
        // instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exitButton.performClick();
            fail("the app did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removed in finally so that a failed assertion does not leave exits blocked for later
            // tests.
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * Cancel (button3), then more apps (button2) of a banner dialog: each closes it, and the next
     * back press opens it again.
     */
    private static void assertCancelAndMoreAppsClose(Activity activity, Dialog dialog) {
        // The dialog found at the first back press must show again at the last one, so the screen
        // reuses that one dialog; idling after each close lets posted work run before the next
        // press.
        dialog.findViewById(R.id.button3).performClick();
        assertFalse(dialog.isShowing());
        idle();

        activity.onBackPressed();
        dialog.findViewById(R.id.button2).performClick();
        assertOpensTheStore(activity);
        assertFalse(dialog.isShowing());
        idle();

        activity.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void backPressShowsTheFacebookNativeScreenAndTheNextOneClosesIt() {
        UnityPlayerActivity activity = launch();
        View screen = activity.findViewById(R.id.fb_native_ad_container);

        // The native ad loaded at launch, so the first back press shows its screen filled with the
        // ad's advertiser name and body, and a second back press hides it.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, screen.getVisibility());
        assertEquals(ExitDialog.FB_nativeAd.getAdvertiserName(),
                ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(ExitDialog.FB_nativeAd.getAdBodyText(),
                ((TextView) activity.findViewById(R.id.native_ad_body)).getText().toString());

        activity.onBackPressed();
        assertEquals(View.GONE, screen.getVisibility());
    }

    @Test
    public void withoutTheFacebookNativeAdTheFacebookBannerDialogShows() {
        // Only the native ad fails, so the back press falls through to the dialog whose top_lin
        // holds the Facebook banner view.
        NativeAd.noFill = true;
        UnityPlayerActivity activity = launch();

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup banner = dialog.findViewById(R.id.top_lin);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void withoutFacebookAdsTheAdMobNativeOverlayShows() {
        // With both Facebook ads failing, the AdMob native overlay shows with a non-empty headline
        // and, like the native screen, closes on the next back press.
        NativeAd.noFill = true;
        com.facebook.ads.AdView.noFill = true;
        UnityPlayerActivity activity = launch();
        AdMobNativeExitDialog overlay = activity.findViewById(R.id.native_exit_dialog);

        activity.onBackPressed();
        assertTrue(overlay.isVisible());
        assertTrue(((TextView) overlay.findViewById(R.id.ad_headline)).getText().length() > 0);

        activity.onBackPressed();
        assertFalse(overlay.isVisible());
    }

    @Test
    public void withNothingLoadedTheAdMobBannerDialogShowsAfterTwoRounds() {
        // Even with every load failing, a back press still shows a dialog holding the shared
        // ExitDialog.admobAdView, and the notShowed counter reads 0 afterward.
        NativeAd.noFill = true;
        com.facebook.ads.AdView.noFill = true;
        AdLoader.noFill = true;
        AdView.noFill = true;
        UnityPlayerActivity activity = launch();

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(ExitDialog.admobAdView, ((ViewGroup) dialog.findViewById(R.id.top_lin)).getChildAt(0));
        assertEquals(0, activity.exitDialog.notShowed);
    }

    @Test
    public void facebookNativeScreenButtons() {
        UnityPlayerActivity activity = launch();
        ViewGroup screen = activity.findViewById(R.id.fb_native_ad_container);
        NativeAd shownAd = ExitDialog.FB_nativeAd;

        activity.onBackPressed();
        // Cancel removes the screen's views; because the replacement native ad has not loaded yet,
        // the next back press falls back to the banner dialog.
        activity.findViewById(R.id.cancel_btn).performClick();
        assertEquals(0, screen.getChildCount());
        activity.onBackPressed();
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue("the banner dialog shows until the new native ad loads", banner.isShowing());
        // Dismissing and idling let the new native ad load, so FB_nativeAd must then be a
        // different object, and a loaded one.
        banner.dismiss();
        idle();
        assertTrue("cancel loads a new native ad", ExitDialog.FB_nativeAd != shownAd && ExitDialog.FB_nativeAd.isAdLoaded());

        activity.onBackPressed();
        // More apps opens the store and hides the screen, and the next back press makes it visible
        // again.
        screen.getChildAt(0).findViewById(R.id.more_btn).performClick();
        assertOpensTheStore(activity);
        assertEquals(View.GONE, screen.getVisibility());

        activity.onBackPressed();
        assertEquals(View.VISIBLE, screen.getVisibility());
        // The exit button is taken from the last child, which holds the views added to the screen
        // most recently.
        assertQuits(activity, screen.getChildAt(screen.getChildCount() - 1).findViewById(R.id.exit_btn));
    }

    @Test
    public void facebookBannerDialogButtons() {
        NativeAd.noFill = true;
        UnityPlayerActivity activity = launch();

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertCancelAndMoreAppsClose(activity, dialog);
        // In this dialog, button1 only closes the dialog and finishes the activity, whereas the
        // AdMob banner dialog's button1 ends the process.
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adMobNativeOverlayButtons() {
        NativeAd.noFill = true;
        com.facebook.ads.AdView.noFill = true;
        UnityPlayerActivity activity = launch();
        AdMobNativeExitDialog overlay = activity.findViewById(R.id.native_exit_dialog);

        activity.onBackPressed();
        overlay.findViewById(R.id.cancel_btn).performClick();
        assertFalse(overlay.isVisible());

        activity.onBackPressed();
        overlay.findViewById(R.id.tap_to_continue_label).performClick();
        assertFalse(overlay.isVisible());

        activity.onBackPressed();
        // checkActivities(true) makes startActivity throw when no activity can handle the intent,
        // as on a device without a store app, and more apps must still close the overlay. It is
        // turned off again so that the next click is recorded as a started activity.
        shadowOf(activity.getApplication()).checkActivities(true);
        overlay.findViewById(R.id.more_btn).performClick();
        assertFalse("closes with no store app too", overlay.isVisible());
        shadowOf(activity.getApplication()).checkActivities(false);

        activity.onBackPressed();
        overlay.findViewById(R.id.more_btn).performClick();
        assertOpensTheStore(activity);
        assertFalse(overlay.isVisible());

        activity.onBackPressed();
        assertQuits(activity, overlay.findViewById(R.id.exit_btn));
    }

    @Test
    public void adMobBannerDialogButtons() {
        NativeAd.noFill = true;
        com.facebook.ads.AdView.noFill = true;
        // Only the AdMob native ad fails, so the AdMob banner loads and the dialog shows it; here
        // button1 ends the process.
        AdLoader.noFill = true;
        UnityPlayerActivity activity = launch();

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(ExitDialog.admobAdView, ((ViewGroup) dialog.findViewById(R.id.top_lin)).getChildAt(0));
        assertCancelAndMoreAppsClose(activity, dialog);
        assertQuits(activity, dialog.findViewById(R.id.button1));
    }

    @Test
    public void callInterstitialAnswersFalseAndReloadsUntilItsAdArrives() {
        // The native load at launch fails, and turning fill back on lets the reload that
        // CallInterstitial starts succeed.
        AdLoader.noFill = true;
        UnityPlayerActivity activity = launch();
        AdMobNativeExitDialogHelper helper = activity.exitDialog.adMobNativeExitDialogHelper;
        AdLoader.noFill = false;

        // With no loaded ad the call answers false and shows nothing; after idling, the reload has
        // finished, and the same call answers true and shows the overlay.
        assertFalse(helper.CallInterstitial(activity, "not used"));
        assertFalse(helper.isShowed());
        idle();
        assertTrue(helper.CallInterstitial(activity, "not used"));
        assertTrue(helper.isShowed());
        assertTrue(((AdMobNativeExitDialog) activity.findViewById(R.id.native_exit_dialog)).isVisible());
    }

    @Test
    public void helperBackPressClosesOnlyAVisibleOverlay() {
        UnityPlayerActivity activity = launch();
        AdMobNativeExitDialogHelper helper = activity.exitDialog.adMobNativeExitDialogHelper;

        // With the overlay hidden, the helper's back press reports false; with it visible, the
        // press hides it and reports true.
        assertFalse(helper.onBackPressed());
        helper.CallInterstitial(activity, "not used");
        assertTrue(helper.onBackPressed());
        assertFalse(((AdMobNativeExitDialog) activity.findViewById(R.id.native_exit_dialog)).isVisible());
    }

    @Test
    public void aLoadedAdTurnsStaleAfter59MinutesUnlessShown() {
        UnityPlayerActivity activity = launch();
        AdMobNativeExitDialog overlay = activity.findViewById(R.id.native_exit_dialog);
        AdMobNativeExitDialogHelper helper = activity.exitDialog.adMobNativeExitDialogHelper;

        // idleFor advances the main looper's clock: at 58 minutes the ad still counts as loaded,
        // and one more minute makes it stale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(58));
        assertTrue(overlay.isNativeAdLoaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(overlay.isNativeAdLoaded());

        // A stale ad is refused and a new load starts; once an ad has been shown, a further 60
        // minutes leave it loaded.
        assertFalse("a stale ad is not shown", helper.CallInterstitial(activity, "not used"));
        idle();
        assertTrue(helper.CallInterstitial(activity, "not used"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertTrue("a shown ad stays loaded", overlay.isNativeAdLoaded());
    }
}
