package com.lorvetro.mini.app.fullpageads;

import b.a.b_2;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.repository.ContentRepository;

/**
 * Every get() builds a new FullPageAdsManager, and each one schedules its own slot load and
 * 2-minute refresh on its Handler. The providers are resolved only at that moment, not when the
 * factory is created.
 */
public final class FullPageAdsManagerFactory implements b_2<FullPageAdsManager> {
    private final javax.a.a_2<ContentRepository> adsRepositoryProvider;
    private final javax.a.a_2<AnalyticsManager> appSessionProvider;
    private final javax.a.a_2<AppPreferences> configProvider;
    private final javax.a.a_2<RxBus> eventBusProvider;

    @Override
    public Object b() {
        return get();
    }

    public FullPageAdsManagerFactory(javax.a.a_2<AppPreferences> configProvider, javax.a.a_2<AnalyticsManager> appSessionProvider, javax.a.a_2<ContentRepository> adsRepositoryProvider, javax.a.a_2<RxBus> eventBusProvider) {
        this.configProvider = configProvider;
        this.appSessionProvider = appSessionProvider;
        this.adsRepositoryProvider = adsRepositoryProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public FullPageAdsManager get() {
        return newInstance(this.configProvider, this.appSessionProvider, this.adsRepositoryProvider, this.eventBusProvider);
    }

    public static FullPageAdsManager newInstance(javax.a.a_2<AppPreferences> configProvider, javax.a.a_2<AnalyticsManager> appSessionProvider, javax.a.a_2<ContentRepository> adsRepositoryProvider, javax.a.a_2<RxBus> eventBusProvider) {
        return new FullPageAdsManager(configProvider.b(), appSessionProvider.b(), adsRepositoryProvider.b(), eventBusProvider.b());
    }

    public static FullPageAdsManagerFactory create(javax.a.a_2<AppPreferences> configProvider, javax.a.a_2<AnalyticsManager> appSessionProvider, javax.a.a_2<ContentRepository> adsRepositoryProvider, javax.a.a_2<RxBus> eventBusProvider) {
        return new FullPageAdsManagerFactory(configProvider, appSessionProvider, adsRepositoryProvider, eventBusProvider);
    }
}
