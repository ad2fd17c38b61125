package com.lorvetro.mini.app.ui.activities;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.repository.CustomCardRepository;
import com.lorvetro.mini.app.data.repository.FeedAnalyticsRepository;
import com.lorvetro.mini.app.data.repository.FeedCacheRepository;
import com.lorvetro.mini.app.data.repository.FeedNotifierRepository;
import com.lorvetro.mini.app.repository.FeedRepository;
import com.lorvetro.mini.app.data.repository.FeedSyncRepository;
import com.lorvetro.mini.app.data.repository.NotificationRepository;
import com.lorvetro.mini.app.paho.PahoClient;

/**
 * Field setters for FeedPresenter. Method names do not match the fields, so go by the parameter
 * type. For example, injectPrefs sets feedRepository and injectAnalytics sets feedNotifier.
 */
public final class MainActivityInjector {
    public static void injectSettings(FeedPresenter feedPresenter, AppPreferences feedPrefs) {
        feedPresenter.feedPrefs = feedPrefs;
    }

    public static void injectUserStore(FeedPresenter feedPresenter, CustomCardRepository feedRequest) {
        feedPresenter.feedRequest = feedRequest;
    }

    public static void injectPrefs(FeedPresenter feedPresenter, FeedRepository feedRepository) {
        feedPresenter.feedRepository = feedRepository;
    }

    public static void injectNavigator(FeedPresenter feedPresenter, FeedAnalyticsRepository feedAnalytics2) {
        feedPresenter.feedAnalytics2 = feedAnalytics2;
    }

    public static void injectRepository(FeedPresenter feedPresenter, FeedCacheRepository feedCache) {
        feedPresenter.feedCache = feedCache;
    }

    public static void injectPushManager(FeedPresenter feedPresenter, FeedSyncRepository feedSync) {
        feedPresenter.feedSync = feedSync;
    }

    public static void injectNewsCache(FeedPresenter feedPresenter, NotificationRepository feedTracker) {
        feedPresenter.feedTracker = feedTracker;
    }

    public static void injectAnalytics(FeedPresenter feedPresenter, FeedNotifierRepository feedNotifier) {
        feedPresenter.feedNotifier = feedNotifier;
    }

    /**
     * Stores the PahoClient in the field named feedAds.
     */
    public static void injectPahoClient(FeedPresenter feedPresenter, PahoClient feedAds) {
        feedPresenter.feedAds = feedAds;
    }

    /**
     * Stores the RxBus in the field named feedBus.
     */
    public static void injectAdsManager(FeedPresenter feedPresenter, RxBus feedBus) {
        feedPresenter.feedBus = feedBus;
    }
}
