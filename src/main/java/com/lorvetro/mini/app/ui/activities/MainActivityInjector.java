/*
 * Static setters that write each argument straight into one package-visible FeedPresenter field,
 * with no null checks. Fields follow the parameter type, not the method name. For example,
 * injectPushManager stores a NewsRepository as feedSync, injectNewsCache stores a FeedRepository2
 * as feedTracker, and injectAdsManager stores an RxBus as feedBus.
 */
package com.lorvetro.mini.app.ui.activities;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.repository.CustomCardRepository;
import com.lorvetro.mini.app.repository.NewsRepository2;
import com.lorvetro.mini.app.repository.NativeModelRepository;
import com.lorvetro.mini.app.repository.UserDataRepository;
import com.lorvetro.mini.app.repository.FeedRepository;
import com.lorvetro.mini.app.repository.NewsRepository;
import com.lorvetro.mini.app.repository.FeedRepository2;
import com.lorvetro.mini.app.paho.ConnectionManager;

public final class MainActivityInjector {
    /**
     * feedPrefs supplies the config flags that IntentRouter checks for clearing notifications and
     * prefetching notification ads.
     */
    public static void injectSettings(FeedPresenter feedPresenter, AppPreferences feedPrefs) {
        feedPresenter.feedPrefs = feedPrefs;
    }

    /**
     * feedRequest is what IntentRouter calls getCard and observeCard on to resolve custom cards.
     */
    public static void injectUserStore(FeedPresenter feedPresenter, CustomCardRepository feedRequest) {
        feedPresenter.feedRequest = feedRequest;
    }

    public static void injectPrefs(FeedPresenter feedPresenter, FeedRepository feedRepository) {
        feedPresenter.feedRepository = feedRepository;
    }

    public static void injectNavigator(FeedPresenter feedPresenter, NewsRepository2 feedAnalytics2) {
        feedPresenter.feedAnalytics2 = feedAnalytics2;
    }

    public static void injectRepository(FeedPresenter feedPresenter, NativeModelRepository feedCache) {
        feedPresenter.feedCache = feedCache;
    }

    public static void injectPushManager(FeedPresenter feedPresenter, NewsRepository feedSync) {
        feedPresenter.feedSync = feedSync;
    }

    /**
     * feedTracker is what IntentRouter's notification handlers call markUnread on before reporting
     * an open.
     */
    public static void injectNewsCache(FeedPresenter feedPresenter, FeedRepository2 feedTracker) {
        feedPresenter.feedTracker = feedTracker;
    }

    public static void injectAnalytics(FeedPresenter feedPresenter, UserDataRepository feedNotifier) {
        feedPresenter.feedNotifier = feedNotifier;
    }

    /**
     * Stores the ConnectionManager in the field named feedAds.
     */
    public static void injectPahoClient(FeedPresenter feedPresenter, ConnectionManager feedAds) {
        feedPresenter.feedAds = feedAds;
    }

    public static void injectAdsManager(FeedPresenter feedPresenter, RxBus feedBus) {
        feedPresenter.feedBus = feedBus;
    }
}
