/*
 * Dagger factory for FeedRepository that holds seven providers. create stores them without
 * resolving anything, and get hands them to newInstance, which calls every provider and constructs
 * a new FeedRepository each time. The provider order in newInstance has to match the
 * FeedRepository constructor: news store, card store, API client, preferences, card repository,
 * poll repository, bus.
 */
package com.lorvetro.mini.app.repository;

import dagger.internal.Factory;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.CacheEntryRepository;
import com.lorvetro.mini.app.customcard.data.NewsRepository;
import com.lorvetro.mini.app.api.facade.NewsClient;

import javax.inject.Provider;

public final class FeedRepositoryFactory implements Factory<FeedRepository> {

    /**
     * Kept unresolved, so each get call takes fresh values from the providers.
     */
    private final Provider<NewsRepository> newsDaoProvider;

    private final Provider<CacheEntryRepository> cardDaoProvider;

    private final Provider<NewsClient> newsApiProvider;

    private final Provider<AppPreferences> prefsProvider;

    private final Provider<CustomCardRepository> cardStoreProvider;

    private final Provider<PollRepository> cacheStoreProvider;

    private final Provider<RxBus> busProvider;

    /**
     * Takes the providers in the same order as the FeedRepository constructor; no provider is
     * called here.
     */
    public FeedRepositoryFactory(Provider<NewsRepository> newsDaoProvider,
                                 Provider<CacheEntryRepository> cardDaoProvider, Provider<NewsClient> newsApiProvider, Provider<AppPreferences> prefsProvider,
                                 Provider<CustomCardRepository> cardStoreProvider,
                                 Provider<PollRepository> cacheStoreProvider,
                                 Provider<RxBus> busProvider) {
        this.newsDaoProvider = newsDaoProvider;
        this.cardDaoProvider = cardDaoProvider;
        this.newsApiProvider = newsApiProvider;
        this.prefsProvider = prefsProvider;
        this.cardStoreProvider = cardStoreProvider;
        this.cacheStoreProvider = cacheStoreProvider;
        this.busProvider = busProvider;
    }

    public FeedRepository get() {
        return newInstance(newsDaoProvider, cardDaoProvider, newsApiProvider, prefsProvider,
                cardStoreProvider, cacheStoreProvider, busProvider);
    }

    public static FeedRepository newInstance(Provider<NewsRepository> newsDaoProvider,
                                             Provider<CacheEntryRepository> cardDaoProvider,
                                             Provider<NewsClient> newsApiProvider,
                                             Provider<AppPreferences> prefsProvider,
                                             Provider<CustomCardRepository> cardStoreProvider,
                                             Provider<PollRepository> cacheStoreProvider,
                                             Provider<RxBus> busProvider) {
        // Each provider's get runs once per call, in argument order, before the constructor runs;
        // a provider that throws stops construction.
        return new FeedRepository(newsDaoProvider.get(), cardDaoProvider.get(), newsApiProvider.get(),
                prefsProvider.get(), cardStoreProvider.get(),
                cacheStoreProvider.get(), busProvider.get());
    }

    public static FeedRepositoryFactory create(Provider<NewsRepository> newsDaoProvider,
                                               Provider<CacheEntryRepository> cardDaoProvider, Provider<NewsClient> newsApiProvider,
                                               Provider<AppPreferences> prefsProvider,
                                               Provider<CustomCardRepository> cardStoreProvider,
                                               Provider<PollRepository> cacheStoreProvider,
                                               Provider<RxBus> busProvider) {
        // Arguments are stored as given; a null provider only fails later, when get calls it.
        return new FeedRepositoryFactory(newsDaoProvider, cardDaoProvider, newsApiProvider,
                prefsProvider, cardStoreProvider, cacheStoreProvider,
                busProvider);
    }
}
