/*
 * Static setters, each writing one dependency into a package-private field of NotificationPollJob
 * so it can be filled from outside the class; a repeated call overwrites the earlier value.
 */
package com.lorvetro.mini.app.jobs;

import android.content.Context;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.NotificationHelper;
import com.lorvetro.mini.app.repository.FeedRepository2;

/**
 * Assigns dependencies to the fields of NotificationPollJob.
 */
public final class NotificationPollJobInjector {

    public static void injectContext(NotificationPollJob job, Context context) {
        job.context = context;
    }

    public static void injectPrefs(NotificationPollJob job, AppPreferences prefs) {
        job.prefs = prefs;
    }

    public static void injectRepository(NotificationPollJob job, FeedRepository2 repository) {
        job.repository = repository;
    }

    public static void injectAppState(NotificationPollJob job, NotificationHelper appState) {
        job.appState = appState;
    }
}
