package com.lorvetro.mini.app;

import android.os.Looper;
import android.view.View;

import com.lorvetro.mini.app.ui.activities.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: the backend stand-in, then HomeActivity from the launcher intent through
 * InShortsApp, with Robolectric as the host. Prints what the screen shows and writes it to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void start() throws Exception {
        HomeActivity activity = AppHost.launchHome();
        // Each of the thirty rounds sleeps 200 ms of real time and then drains the main looper.
        // Together they give background work about six seconds to post its results back, and the
        // idle runs those results on the main thread.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // The multiline lookahead (?=.) matches only at the start of non-empty lines, so each
        // printed line gets a two-space indent and blank lines stay blank.
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":\n"
                + AppHost.text(root).replaceAll("(?m)^(?=.)", "  "));
        // A fade-in (the card image's cross-fade) starts at its first draw and ends only when the
        // clock moves on: draw once, let a second pass, draw again.
        AppHost.writePicture(root, "target/start.png");
        AppHost.settle(1000);
        AppHost.writePicture(root, "target/start.png");
        System.out.println("Wrote target/start.png");
    }
}
