/*
 * Under Robolectric's controlled clock, checks that a listener built with 500 runs its action once
 * for clicks up to 500 ms after the last run, and again at 501 ms.
 */
package com.lorvetro.mini.app.ui.gesture;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ThrottledClickListenerTest {

    @Test
    public void clicksWithinTheIntervalRunTheActionOnce() {
        int[] runs = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new ThrottledClickListener(500, () -> runs[0]++));
        // The clock moves a full second first, so the first click lies more than one interval
        // after time zero.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));

        view.performClick();
        view.performClick();
        assertEquals(1, runs[0]);

        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        view.performClick();
        assertEquals("exactly one interval later is still dropped", 1, runs[0]);

        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        view.performClick();
        assertEquals(2, runs[0]);
    }
}
