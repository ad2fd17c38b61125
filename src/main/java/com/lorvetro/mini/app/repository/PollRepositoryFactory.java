/*
 * Dagger factory for PollRepository that holds five providers, one per constructor argument. get
 * forwards them to newInstance, which resolves each provider at call time and builds a new
 * repository. Repeated get calls therefore return distinct instances, and each starts with an
 * empty poll cache and an empty pending set. create only stores the providers.
 */
package com.lorvetro.mini.app.repository;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.PageRepository;
import com.lorvetro.mini.app.api.facade.PollClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PollRepositoryFactory implements Factory<PollRepository> {
    /**
     * Fields hold providers rather than instances, so each get resolves them afresh.
     */
    private final Provider<PageRepository> pollDaoProvider;
    private final Provider<PollClient> pollApiProvider;
    private final Provider<AppPreferences> sessionProvider;
    private final Provider<AnalyticsManager> listenerProvider;
    private final Provider<RxBus> eventBusProvider;

    public PollRepositoryFactory(Provider<PageRepository> pollDaoProvider, 
            Provider<PollClient> pollApiProvider, 
            Provider<AppPreferences> sessionProvider, 
            Provider<AnalyticsManager> listenerProvider, 
            Provider<RxBus> eventBusProvider) {
        this.pollDaoProvider = pollDaoProvider;
        this.pollApiProvider = pollApiProvider;
        this.sessionProvider = sessionProvider;
        this.listenerProvider = listenerProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public PollRepository get() {
        return newInstance(pollDaoProvider, pollApiProvider, sessionProvider, listenerProvider, eventBusProvider);
    }

    /**
     * Resolves providers in constructor order: store, API client, preferences, analytics, then
     * event bus. A provider that throws stops construction before the later ones are read.
     */
    public static PollRepository newInstance(Provider<PageRepository> pollDaoProvider, 
            Provider<PollClient> pollApiProvider, 
            Provider<AppPreferences> sessionProvider, 
            Provider<AnalyticsManager> listenerProvider, 
            Provider<RxBus> eventBusProvider) {
        return new PollRepository(pollDaoProvider.get(), pollApiProvider.get(), sessionProvider.get(), listenerProvider.get(), eventBusProvider.get());
    }

    public static PollRepositoryFactory create(Provider<PageRepository> pollDaoProvider, 
            Provider<PollClient> pollApiProvider, 
            Provider<AppPreferences> sessionProvider, 
            Provider<AnalyticsManager> listenerProvider, 
            Provider<RxBus> eventBusProvider) {
        // Resolves no provider here; resolution waits until get.
        return new PollRepositoryFactory(pollDaoProvider, pollApiProvider, sessionProvider, listenerProvider, eventBusProvider);
    }
}
