package com.lorvetro.mini.app.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The home screen as the feed tests drive it, and what they ask the backend stand-in. */
final class FeedScreen {

    static AppPreferences prefs() {
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    /** The controller of the activity launch() started last, to hand it new intents. */
    static ActivityController<HomeActivity> controller;

    static HomeActivity launch(Intent intent) {
        AppHost.bindServices();
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return controller.get();
    }

    static HomeActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    static void waitFor(BooleanSupplier done, String what) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the app run for about the given time, as a device would. */
    static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The news on screen, or null when the card on screen is not a news card. */
    static FeedArticle currentNews(HomeActivity home) {
        return home.getCurrentCard() instanceof NewsCardPresenter && home.getAnalyticsTracker() instanceof NewsItem
                ? ((NewsItem) home.getAnalyticsTracker()).getNewsData() : null;
    }

    /** A finger drag over the view by dy pixels (negative: upwards). */
    static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Request lines ("GET /en/v4/news/load_more?...") the stand-in logs from now on. */
    static List<String> standInRequests() {
        List<String> lines = new CopyOnWriteArrayList<>();
        Logger.getLogger("okhttp3.mockwebserver.MockWebServer").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String message = record.getMessage();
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

    /** The stand-in's answer to a call made as this device. */
    static JsonObject standIn(String method, String path, String jsonBody) throws Exception {
        Request.Builder request = new Request.Builder()
                .url(System.getProperty("backend.url") + path)
                .header("X-DEVICE-ID", prefs().getDeviceId());
        if (jsonBody != null) {
            request.method(method, RequestBody.create(MediaType.parse("application/json"), jsonBody));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }
}
