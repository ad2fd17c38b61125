package com.lorvetro.mini.app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.VerticalViewPagerFixed;
import com.lorvetro.mini.app.ui.fragments.PugmarkFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The home screen from the launcher intent, and what these tests do on it. */
final class HomeScreen {

    static HomeActivity launch() throws InterruptedException {
        return start().get();
    }

    /** A new session: HomeActivity from the launcher intent, with its feed loaded. */
    static ActivityController<HomeActivity> start() throws InterruptedException {
        AppHost.bindServices();
        // Frames come as the clock moves, as on a device; otherwise a looping animation never lets the looper idle.
        ShadowChoreographer.setPaused(true);
        freshProcessStatics();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<HomeActivity> session = Robolectric.buildActivity(HomeActivity.class, launcher).setup();
        HomeActivity home = session.get();
        waitFor("the feed from the stand-in", () -> feed(home).getItemCount() > 1 && home.getCurrentCard() != null);
        idle(500);
        return session;
    }

    /**
     * A returning reader: past onboarding, and has seen the hints the feed shows first (full story
     * on the first card visited, then the quick article).
     */
    static AppPreferences returningReader() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setOnboardingCompleted(true);
        prefs.setLearnedAboutFullStory(true);
        prefs.incrementQuickArticlePugmarkShownCount();
        return prefs;
    }

    /** Robolectric keeps the app's static fields from test to test; a new process starts with their initial values. */
    private static void freshProcessStatics() {
        PugmarkFragment.isShowing = false;
        try {
            Field pagerAtRest = FeedPresenter.class.getDeclaredField("isFirstRun");
            pagerAtRest.setAccessible(true);
            pagerAtRest.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static FeedPresenter feed(HomeActivity home) {
        return (FeedPresenter) home.getViewModel();
    }

    /** Lets io threads answer and the clock move on as on a device, so delays and animations run. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets this much time pass on the device. */
    static void idle(long millis) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Swipes the card list to a page: a smooth scroll that runs as the screen is drawn frame by frame. */
    static void pageTo(HomeActivity home, int page) {
        VerticalViewPagerFixed cards = home.findViewById(R.id.card_list);
        View screen = (View) cards.getParent();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        cards.setCurrentItem(page, true);
        // 800 ms of frames: the scroll (at most 600 ms) ends and the pager reports it has settled.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(frame);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** An app on the device that handles this intent (a store, a mail app, a browser, a system screen). */
    static void deviceOpens(Intent intent) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = intent.getComponent() != null ? intent.getComponent().getPackageName() : "device.app";
        handler.activityInfo.name = intent.getComponent() != null ? intent.getComponent().getClassName() : "device.app.Main";
        handler.activityInfo.applicationInfo = new ApplicationInfo();
        handler.activityInfo.applicationInfo.packageName = handler.activityInfo.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    /** The fragment of that type shown over the feed (fragments_canvas), or null. */
    static <T extends Fragment> T overFeed(HomeActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getId() == R.id.fragments_canvas && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
