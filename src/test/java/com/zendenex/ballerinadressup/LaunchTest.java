/*
 * Robolectric tests of the app's start and its app open ad. launch, which the other test classes
 * also use, starts the launcher activity and idles the main looper so that the ads posted at start
 * have loaded. The tests then reach the app open manager through AppClass and watch the dialog
 * that shows the ad, whose owner must be the activity in front.
 */
package com.zendenex.ballerinadressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zendenex.ballerinadressup.exitdialog.AdMobNativeExitDialog;
import com.zendenex.ballerinadressup.exitdialog.ExitDialog;
import com.zendenex.ballerinadressup.openapp.AppOpenManagerResume;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the app as the launcher does: its launcher activity, in its application. */
    public static ActivityController<UnityPlayerActivity> launch() {
        // Resolving the launch intent from the package manager fails the test when the manifest
        // declares no launcher activity; setup then runs create, start and resume.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", intent);
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        // Ad loads are posted to the main looper, so idling here lets them finish before the
        // caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * AppClass creates this manager in its onCreate, before any activity starts.
     */
    private static AppOpenManagerResume appOpenManager(ActivityController<UnityPlayerActivity> controller) {
        return ((AppClass) controller.get().getApplication()).appOpenManagerResume;
    }

    @Test
    public void launchStartsTheAdsInTheApplication() {
        ActivityController<UnityPlayerActivity> controller = launch();
        UnityPlayerActivity activity = controller.get();

        assertTrue(activity.getApplication() instanceof AppClass);
        assertSame(activity, ad_018_sep.appActivity);
        assertTrue(ExitDialog.FB_nativeAd.isAdLoaded());
        assertTrue(((AdMobNativeExitDialog) activity.findViewById(R.id.native_exit_dialog)).isNativeAdLoaded());
        assertTrue(appOpenManager(controller).isAdAvailable());
    }

    @Test
    public void resumeShowsTheAppOpenAdOverTheActivityAndItsDismissalFetchesTheNext() {
        ActivityController<UnityPlayerActivity> controller = launch();

        // Pause followed by resume calls onResume again, which shows the ad loaded during launch.
        controller.pause().resume();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertSame(controller.get(), ad.getOwnerActivity());

        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts log entries with exactly that message: one for the load at launch and one for the
        // load started by the dismissal.
        assertEquals("a second app open ad loaded", 2, ShadowLog.getLogsForTag("AdsLoaded123").stream()
                .filter(log -> log.msg.equals("ggggg")).count());
        assertTrue(appOpenManager(controller).isAdAvailable());
    }

    @Test
    public void theAppOpenAdShowsOverTheCurrentActivityWhenAnEarlierOneIsDestroyed() {
        ActivityController<UnityPlayerActivity> first = launch();
        // The second launch's resume shows the ad loaded for the first, so that ad is dismissed
        // and a new one loaded before the check.
        ActivityController<UnityPlayerActivity> second = launch();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // With the first activity destroyed, the ad must show over the second, the one still in
        // front.
        first.pause().stop().destroy();
        appOpenManager(second).showAdIfAvailable();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertSame(second.get(), ad.getOwnerActivity());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withNoCurrentActivityTheAppOpenAdFailsToShowAndIsDropped() {
        ActivityController<UnityPlayerActivity> controller = launch();
        AppOpenManagerResume manager = appOpenManager(controller);

        // Destroying the only activity leaves nothing to show over, so no dialog appears and the
        // ad is discarded rather than kept.
        controller.pause().stop().destroy();
        manager.showAdIfAvailable();

        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(manager.isAdAvailable());
    }
}
