/*
 * Dagger factory that builds the full-page ads manager from four providers. get() resolves each
 * provider at call time and constructs a new manager, so each call produces a separate instance
 * with its own handler and its own one-second delayed slot load. The static helpers let callers
 * build a factory or a manager directly from the same providers, and both keep the constructor's
 * argument order.
 */
package com.lorvetro.mini.app.fullpageads;

import dagger.internal.Factory;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.repository.ContentRepository;

public final class FullPageAdsManagerFactory implements Factory<FullPageAdsManager> {
    private final javax.inject.Provider<ContentRepository> adsRepositoryProvider;
    private final javax.inject.Provider<AnalyticsManager> appSessionProvider;
    private final javax.inject.Provider<AppPreferences> configProvider;
    private final javax.inject.Provider<RxBus> eventBusProvider;

    /**
     * Argument order is config, session, repository, bus, which matches the manager's constructor.
     */
    public FullPageAdsManagerFactory(javax.inject.Provider<AppPreferences> configProvider, javax.inject.Provider<AnalyticsManager> appSessionProvider, javax.inject.Provider<ContentRepository> adsRepositoryProvider, javax.inject.Provider<RxBus> eventBusProvider) {
        this.configProvider = configProvider;
        this.appSessionProvider = appSessionProvider;
        this.adsRepositoryProvider = adsRepositoryProvider;
        this.eventBusProvider = eventBusProvider;
    }

    /**
     * Each call builds a fresh manager; nothing is cached here.
     */
    public FullPageAdsManager get() {
        return newInstance(this.configProvider, this.appSessionProvider, this.adsRepositoryProvider, this.eventBusProvider);
    }

    /**
     * Calls get() on each provider in the manager's parameter order. This must run on a thread
     * that has a looper, because the manager's constructor creates a no-argument Handler, which
     * fails on a thread without one.
     */
    public static FullPageAdsManager newInstance(javax.inject.Provider<AppPreferences> configProvider, javax.inject.Provider<AnalyticsManager> appSessionProvider, javax.inject.Provider<ContentRepository> adsRepositoryProvider, javax.inject.Provider<RxBus> eventBusProvider) {
        return new FullPageAdsManager(configProvider.get(), appSessionProvider.get(), adsRepositoryProvider.get(), eventBusProvider.get());
    }

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public static FullPageAdsManagerFactory create(javax.inject.Provider<AppPreferences> configProvider, javax.inject.Provider<AnalyticsManager> appSessionProvider, javax.inject.Provider<ContentRepository> adsRepositoryProvider, javax.inject.Provider<RxBus> eventBusProvider) {
        return new FullPageAdsManagerFactory(configProvider, appSessionProvider, adsRepositoryProvider, eventBusProvider);
    }
}
