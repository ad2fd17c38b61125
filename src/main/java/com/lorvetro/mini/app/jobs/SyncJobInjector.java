/*
 * Static setters that write each of SyncJob's nine dependencies into its package-private fields,
 * one per method, with each call overwriting the earlier value.
 */
package com.lorvetro.mini.app.jobs;

import android.content.Context;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.ConfigDataRepository;
import com.lorvetro.mini.app.repository.FeedRepository2;
import com.lorvetro.mini.app.repository.GlobalDataRepository;
import com.lorvetro.mini.app.repository.NewsRepository2;
import com.lorvetro.mini.app.repository.NewsSyncManager;
import com.lorvetro.mini.app.repository.PollRepository;
import com.lorvetro.mini.app.repository.UserDataRepository;

/**
 * Assigns dependencies to the fields of SyncJob.
 */
public final class SyncJobInjector {

    public static void injectPrefs(SyncJob job, AppPreferences prefs) {
        job.prefs = prefs;
    }

    /**
     * The NewsRepository2 goes into the field named feedRepository, which syncAll uses for
     * refreshIfStale and invalidateNews.
     */
    public static void injectFeedRepository(SyncJob job, NewsRepository2 repository) {
        job.feedRepository = repository;
    }

    public static void injectFeedSync(SyncJob job, ConfigDataRepository sync) {
        job.feedSync = sync;
    }

    public static void injectTopicsSync(SyncJob job, UserDataRepository sync) {
        job.topicsSync = sync;
    }

    public static void injectBookmarkSync(SyncJob job, NewsSyncManager sync) {
        job.bookmarkSync = sync;
    }

    public static void injectLanguageSync(SyncJob job, GlobalDataRepository sync) {
        job.languageSync = sync;
    }

    /**
     * A FeedRepository2 is stored in the field named sectionSync.
     */
    public static void injectSectionSync(SyncJob job, FeedRepository2 repository) {
        job.sectionSync = repository;
    }

    public static void injectQuestionSync(SyncJob job, PollRepository repository) {
        job.questionSync = repository;
    }

    public static void injectContext(SyncJob job, Context context) {
        job.context = context;
    }
}
