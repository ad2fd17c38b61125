/*
 * Starts the home screen for the media tests as a returning reader: the app's job setup is run
 * again, onboarding is marked done, and then home is started, in that order.
 */
package com.lorvetro.mini.app.media;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.ui.activities.HomeActivity;

import org.robolectric.android.controller.ActivityController;

/** The ad tests' start: a returning reader on the home feed. */
final class MediaHost {
    private MediaHost() {
    }

    /**
     * A returning reader opens the app. android-job's JobManager and its cached JobScheduler proxies
     * are statics that still hold an earlier test's application, so the app's own job setup runs
     * afresh first, as in a new process.
     */
    static HomeActivity openHome() throws Exception {
        // Hands back the started activity for tests that need no lifecycle control.
        return openHomeScreen().get();
    }

    static ActivityController<HomeActivity> openHomeScreen() throws Exception {
        // This must run before home starts, so the app schedules its jobs against the current
        // application.
        AppHost.freshJobManager();
        // Marking onboarding done makes the app open straight to the feed.
        new AppPreferences(InShortsApp.getInstance()).setOnboardingCompleted(true);
        return AppHost.startHome();
    }
}
