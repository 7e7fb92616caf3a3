/*
 * Checks LoaderView: which layout it inflates for the orientation, seen through the rules on the
 * continue text's layout params, and what its continue button and onPause do.
 */
package com.zendenex.ballerinadressup.nativeads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendenex.ballerinadressup.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LoaderViewTest {

    /**
     * getRules holds 0 for a rule that is not set, so a nonzero entry shows that the inflated
     * layout positions the continue text that way.
     */
    private static int continueRule(LoaderView loader, int rule) {
        return ((RelativeLayout.LayoutParams) loader.findViewById(R.id.continueTEXT).getLayoutParams()).getRules()[rule];
    }

    @Test
    public void continueCallsTheListenerThenHidesTheLoader() {
        LoaderView loader = new LoaderView(RuntimeEnvironment.getApplication());
        assertNotEquals("portrait layout", 0, continueRule(loader, RelativeLayout.CENTER_HORIZONTAL));
        boolean[] continued = {false};
        loader.setOnContinueClickListener(() -> continued[0] = true);
        loader.ShowLoader();
        View continueButton = loader.findViewById(R.id.continueTEXT);

        // The listener runs at once, but the loader hides only after the main looper's clock moves
        // on, here by 50 ms.
        continueButton.performClick();
        assertTrue(continued[0]);
        assertEquals(View.VISIBLE, loader.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.GONE, loader.getVisibility());

        // onPause makes a hidden continue button visible again.
        continueButton.setVisibility(View.GONE);
        loader.onPause();
        assertEquals(View.VISIBLE, continueButton.getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheLandscapeLayoutIsInflated() {
        // The land qualifier makes the loader inflate its landscape layout, which aligns the
        // continue text to the parent's right edge.
        LoaderView loader = new LoaderView(RuntimeEnvironment.getApplication());
        assertNotEquals(0, continueRule(loader, RelativeLayout.ALIGN_PARENT_RIGHT));
    }
}
