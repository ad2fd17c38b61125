/*
 * Shared driver for these tests: it starts HomeActivity as a fresh session, seeds preferences for
 * a returning reader, swipes the card pager frame by frame, registers intent handlers and finds
 * fragments shown over the feed. start resets static fields, pauses the Choreographer so frames
 * advance only with the clock, and waits for the feed to load. pageTo moves the pager by drawing
 * the screen into a bitmap while the main looper advances 16 ms at a time. Preferences must be
 * seeded before start, because the activity reads them as it launches.
 */
package com.lorvetro.mini.app.settings;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.VerticalViewPagerFixed;
import com.lorvetro.mini.app.ui.fragments.PugmarkFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The home screen from the launcher intent, and what these tests do on it. */
final class HomeScreen {

    static HomeActivity launch() throws InterruptedException {
        // For tests that do not need the lifecycle; start returns the controller for tests that
        // pause, stop or resume.
        return start().get();
    }

    /** A new session: HomeActivity from the launcher intent, with its feed loaded. */
    static ActivityController<HomeActivity> start() throws InterruptedException {
        // Frames come as the clock moves, as on a device; otherwise a looping animation never lets the looper idle.
        ShadowChoreographer.setPaused(true);
        // Reset before the activity exists, so it sees the values a new process would have.
        freshProcessStatics();
        ActivityController<HomeActivity> session = AppHost.startHome();
        HomeActivity home = session.get();
        // Waits until the feed holds at least two items and a current card is bound, since tests
        // read getCurrentCard right after launch.
        AppHost.waitFor("the feed from the stand-in", () -> feed(home).getItemCount() > 1 && home.getCurrentCard() != null);
        AppHost.settle(500, 20);
        return session;
    }

    /**
     * A returning reader: past onboarding, and has seen the hints the feed shows first (full story
     * on the first card visited, then the quick article).
     */
    static AppPreferences returningReader() {
        // Built on the application context; tests later read the same values back through an
        // AppPreferences built on the activity, so what is set here before launch is what the app
        // sees.
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setOnboardingCompleted(true);
        prefs.setLearnedAboutFullStory(true);
        // One increment counts the quick-article hint as shown once; PugmarkTest leaves it out so
        // that the hint is still due.
        prefs.incrementQuickArticlePugmarkShownCount();
        return prefs;
    }

    /** Robolectric keeps the app's static fields from test to test; a new process starts with their initial values. */
    private static void freshProcessStatics() {
        PugmarkFragment.isShowing = false;
        try {
            // The field is private and static, hence reflection and setBoolean with a null
            // receiver.
            Field pagerAtRest = FeedPresenter.class.getDeclaredField("isFirstRun");
            pagerAtRest.setAccessible(true);
            pagerAtRest.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test here, instead of letting a stale value
            // carry over.
            throw new AssertionError(e);
        }
    }

    static FeedPresenter feed(HomeActivity home) {
        // The view model is the FeedPresenter that holds the card list.
        return (FeedPresenter) home.getViewModel();
    }

    /** Swipes the card list to a page: a smooth scroll that runs as the screen is drawn frame by frame. */
    static void pageTo(HomeActivity home, int page) {
        // 800 ms of frames: the scroll (at most 600 ms) ends and the pager reports it has settled.
        pageTo(home, page, 50);
        // The 100 ms of extra idling lets callbacks that were posted once the pager settled run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** As pageTo, drawing only this many frames of 16 ms. */
    static void pageTo(HomeActivity home, int page, int frames) {
        // The pager's parent is drawn, so anything laid over the cards is drawn on each frame too.
        VerticalViewPagerFixed cards = home.findViewById(R.id.card_list);
        View screen = (View) cards.getParent();
        // Needs a laid-out screen: Bitmap.createBitmap rejects a zero width or height.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // true asks for a smooth scroll, which moves only as frames are drawn.
        cards.setCurrentItem(page, true);
        for (int i = 0; i < frames; i++) {
            // Each frame advances the clock 16 ms, then draws; with the Choreographer paused this
            // is what moves the scroll. For example, 44 frames are 704 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(frame);
        }
    }

    /** An app on the device that handles this intent (a store, a mail app, a browser, a system screen). */
    static void deviceOpens(Intent intent) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        // With no component on the intent, placeholder package and class names are used; the
        // application's package is set to match.
        handler.activityInfo.packageName = intent.getComponent() != null ? intent.getComponent().getPackageName() : "device.app";
        handler.activityInfo.name = intent.getComponent() != null ? intent.getComponent().getClassName() : "device.app.Main";
        handler.activityInfo.applicationInfo = new ApplicationInfo();
        handler.activityInfo.applicationInfo.packageName = handler.activityInfo.packageName;
        // Added to the shadow package manager, so resolving this intent finds the handler.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    /** The fragment of that type shown over the feed (fragments_canvas), or null. */
    static <T extends Fragment> T overFeed(HomeActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Only fragments in the fragments_canvas container that are still added count; one
            // that was removed but is still listed is skipped, and the first match wins.
            if (type.isInstance(fragment) && fragment.getId() == R.id.fragments_canvas && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
