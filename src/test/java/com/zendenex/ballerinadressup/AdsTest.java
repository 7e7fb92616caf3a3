/*
 * Robolectric tests of the interstitial flow. Each test launches the game through
 * LaunchTest.launch, then checks the static ads held by ad_018_sep, the logged analytics events
 * and the INT_ON_START file, which decides whether the start interstitial shows at launch. The
 * last test checks that ad_018_sep and NotifReceiver read the same app files.
 */
package com.zendenex.ballerinadressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The noFill switch is static, so it is reset after every test to keep one test's failed loads
     * out of the next.
     */
    @After
    public void fillEveryAd() {
        IronSource.noFill = false;
    }

    /**
     * Matches by prefix because FlurryAgent.logEvent appends a session suffix, such as " (no
     * session)", to each event.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    @Test
    public void theStartInterstitialIsShownOnceWhileTheFileHoldsZero() throws IOException {
        // A file holding "0" makes launch show the start interstitial at once; afterwards the file
        // reads "1".
        try (FileOutputStream file = RuntimeEnvironment.getApplication()
                .openFileOutput("INT_ON_START", Context.MODE_PRIVATE)) {
            file.write("0".getBytes());
        }
        LaunchTest.launch();

        assertFalse("shown", ad_018_sep.IDINTERSTITIAL_START_AD.isLoaded());
        assertTrue(logged("FlurryAgent", "AdMobInt_START -> Closed"));
        assertEquals("1", ad_018_sep.read("INT_ON_START"));
    }

    @Test
    public void withNoFileTheStartInterstitialWaitsForTheGame() {
        // Without the file, launch only loads the interstitial, and show_AdMob_Int(0) shows it
        // later.
        LaunchTest.launch();
        assertTrue("loaded, not shown", ad_018_sep.IDINTERSTITIAL_START_AD.isLoaded());

        ad_018_sep.show_AdMob_Int(0);
        assertFalse("shown", ad_018_sep.IDINTERSTITIAL_START_AD.isLoaded());
        assertTrue(logged("FlurryAgent", "AdMobInt_START -> Closed"));
    }

    @Test
    public void theIronSourceInterstitialIsShownWhenReadyAndTheNextOneLoads() {
        LaunchTest.launch();
        assertTrue(IronSource.isInterstitialReady());

        ad_018_sep.show_AdMob_Int_NoAdmob(0);
        assertFalse(IronSource.isInterstitialReady());
        // The next IronSource interstitial arrives through a task posted to the main looper, so it
        // is ready only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(IronSource.isInterstitialReady());
    }

    @Test
    public void withoutAnIronSourceInterstitialNothingShows() {
        // Set before launch so that the first load already fails and show_AdMob_Int_NoAdmob has
        // nothing to show.
        IronSource.noFill = true;
        LaunchTest.launch();

        ad_018_sep.show_AdMob_Int_NoAdmob(0);
        assertFalse(logged("Ads", "IronSource interstitial shown"));
    }

    /** Reads on another thread, so that a read that never ends fails the test instead of hanging it. */
    private static String readWithin(Callable<String> read) throws Exception {
        // The daemon thread cannot keep the JVM alive if the read never returns, and get throws a
        // TimeoutException after 10 seconds.
        FutureTask<String> task = new FutureTask<>(read);
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        return task.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void appFilesGiveBackWhatWasWrittenAndAMissingOrEmptyFileReadsEmpty() throws Exception {
        LaunchTest.launch();
        NotifReceiver receiver = new NotifReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent());

        // Both helpers must read the same files: written text comes back unchanged, and a missing
        // file reads as an empty string.
        ad_018_sep.write("saved text", "a_file");
        assertEquals("saved text", ad_018_sep.read("a_file"));
        assertEquals("saved text", receiver.read("a_file"));
        assertEquals("", ad_018_sep.read("no_file"));
        assertEquals("", receiver.read("no_file"));
        // An empty file is read under readWithin, so a read that keeps waiting for data fails the
        // test after 10 seconds.
        ad_018_sep.write("", "empty_file");
        assertEquals("", readWithin(() -> ad_018_sep.read("empty_file")));
        assertEquals("", readWithin(() -> receiver.read("empty_file")));
    }
}
