package com.lorvetro.mini.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvetro.mini.app.ui.activities.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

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
        for (int i = 0; i < 30; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder screen = new StringBuilder();
        collectText(root, screen);
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":\n" + screen);
        // The 360x640 dp screen drawn three times as large, as an xxhdpi phone shows it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth() * 3, root.getHeight() * 3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(3, 3);
        // A fade-in (the card image's cross-fade) starts at its first draw and ends only when the
        // clock moves on: draw once, let a second pass, draw again.
        for (int pass = 0; pass < 2; pass++) {
            AppHost.settle(pass * 1000);
            root.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start.png");
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
