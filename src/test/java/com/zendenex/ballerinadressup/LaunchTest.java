package com.zendenex.ballerinadressup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the app as the launcher does: its launcher activity, in its application. */
    public static ActivityController<UnityPlayerActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", intent);
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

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
}
