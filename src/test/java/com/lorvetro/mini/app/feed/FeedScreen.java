/*
 * Helpers shared by the feed tests. They give a fresh AppPreferences over the test application and
 * launch HomeActivity through AppHost while keeping its controller. They also send a synthetic
 * vertical drag and record the request lines written by the MockWebServer logger. The recorder
 * returns a live, thread-safe list that fills as requests arrive, so callers poll it instead of
 * reading it once.
 */
package com.lorvetro.mini.app.feed;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.ui.activities.HomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** The home screen as the feed tests drive it, and what the stand-in logs. */
final class FeedScreen {

    /**
     * A new AppPreferences on each call, bound to the Robolectric application.
     */
    static AppPreferences prefs() {
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    /** The controller of the activity launch(Intent) started last, to hand it new intents. */
    static ActivityController<HomeActivity> controller;

    static HomeActivity launch(Intent intent) {
        // Overwrites the shared controller, so after a second launch any new intents go to the
        // newest activity.
        controller = AppHost.startHome(intent);
        return controller.get();
    }

    /** A finger drag over the view by dy pixels (negative: upwards). */
    static void drag(View view, int dy) {
        // All events share one down time and carry later event times, so the sequence reads as a
        // single gesture.
        long t = SystemClock.uptimeMillis();
        // The gesture starts from the centre of the view.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each a tenth of dy further along. For dy = -700 the finger rises
        // 70 px per step and reaches -700 at 100 ms; the up event follows at 110 ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Request lines ("GET /en/v4/news/load_more?...") the stand-in logs from now on. */
    static List<String> standInRequests() {
        // CopyOnWriteArrayList because the logging handler is called from the server's threads
        // while the test reads the list on its own thread.
        List<String> lines = new CopyOnWriteArrayList<>();
        Logger.getLogger("okhttp3.mockwebserver.MockWebServer").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String message = record.getMessage();
                // A null message is skipped. Otherwise only the text after the marker is kept, so
                // each stored line starts with the HTTP method and path.
                int at = message == null ? -1 : message.indexOf("received request: ");
                if (at >= 0) {
                    lines.add(message.substring(at + "received request: ".length()));
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return lines;
    }
}
