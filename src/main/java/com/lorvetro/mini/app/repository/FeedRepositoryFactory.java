package com.lorvetro.mini.app.repository;

import b.a.b_2;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.CacheEntryRepository;
import com.lorvetro.mini.app.data.repository.local.NewsRepository;
import com.lorvetro.mini.app.api.facade.NewsClient;

import javax.a.a_2;

/**
 * Builds FeedRepository instances from seven providers. The providers are only stored here; their
 * values are read when get() or newInstance runs.
 */
public final class FeedRepositoryFactory implements b_2<FeedRepository> {

    private final a_2<NewsRepository> newsDaoProvider;

    private final a_2<CacheEntryRepository> cardDaoProvider;

    private final a_2<NewsClient> newsApiProvider;

    private final a_2<AppPreferences> prefsProvider;

    private final a_2<CustomCardRepository> cardStoreProvider;

    private final a_2<com.lorvetro.mini.app.data.repository.NewsRepository> cacheStoreProvider;

    private final a_2<RxBus> busProvider;

    /**
     * Delegates to get(), so each call yields a new FeedRepository.
     */
    @Override
    public Object b() {
        return get();
    }

    public FeedRepositoryFactory(a_2<NewsRepository> newsDaoProvider,
                                 a_2<CacheEntryRepository> cardDaoProvider, a_2<NewsClient> newsApiProvider, a_2<AppPreferences> prefsProvider,
                                 a_2<CustomCardRepository> cardStoreProvider,
                                 a_2<com.lorvetro.mini.app.data.repository.NewsRepository> cacheStoreProvider,
                                 a_2<RxBus> busProvider) {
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

    /**
     * Reads each provider's b() once, left to right in parameter order, and passes the values to a
     * new FeedRepository. Nothing is cached between calls.
     */
    public static FeedRepository newInstance(a_2<NewsRepository> newsDaoProvider,
                                             a_2<CacheEntryRepository> cardDaoProvider,
                                             a_2<NewsClient> newsApiProvider,
                                             a_2<AppPreferences> prefsProvider,
                                             a_2<CustomCardRepository> cardStoreProvider,
                                             a_2<com.lorvetro.mini.app.data.repository.NewsRepository> cacheStoreProvider,
                                             a_2<RxBus> busProvider) {
        return new FeedRepository(newsDaoProvider.b(), cardDaoProvider.b(), newsApiProvider.b(),
                prefsProvider.b(), cardStoreProvider.b(),
                cacheStoreProvider.b(), busProvider.b());
    }

    /**
     * Static entry point that behaves the same as calling the constructor with the same providers.
     */
    public static FeedRepositoryFactory create(a_2<NewsRepository> newsDaoProvider,
                                               a_2<CacheEntryRepository> cardDaoProvider, a_2<NewsClient> newsApiProvider,
                                               a_2<AppPreferences> prefsProvider,
                                               a_2<CustomCardRepository> cardStoreProvider,
                                               a_2<com.lorvetro.mini.app.data.repository.NewsRepository> cacheStoreProvider,
                                               a_2<RxBus> busProvider) {
        return new FeedRepositoryFactory(newsDaoProvider, cardDaoProvider, newsApiProvider,
                prefsProvider, cardStoreProvider, cacheStoreProvider,
                busProvider);
    }
}
