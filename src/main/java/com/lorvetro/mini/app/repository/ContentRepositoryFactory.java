/*
 * Dagger factory for ContentRepository that holds four providers and builds a repository from
 * their current values. create only wraps the providers, while get and newInstance call each
 * provider, so every get call constructs a new ContentRepository.
 */
package com.lorvetro.mini.app.repository;

import dagger.internal.Factory;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.customcard.data.ListItemStore;
import com.lorvetro.mini.app.customcard.data.NewsRepository;
import com.lorvetro.mini.app.api.facade.NewsClient;

import javax.inject.Provider;

public final class ContentRepositoryFactory implements Factory<ContentRepository> {

    /**
     * Providers stay unresolved here; they are asked for a value only when a repository is built.
     */
    private final Provider<NewsClient> apiProvider;

    private final Provider<ListItemStore> syncerProvider;

    private final Provider<NewsRepository> daoProvider;

    private final Provider<AppPreferences> configProvider;

    public ContentRepositoryFactory(
            Provider<NewsClient> apiProvider, Provider<ListItemStore> syncerProvider,
            Provider<NewsRepository> daoProvider, Provider<AppPreferences> configProvider) {
        this.apiProvider = apiProvider;
        this.syncerProvider = syncerProvider;
        this.daoProvider = daoProvider;
        this.configProvider = configProvider;
    }

    public ContentRepository get() {
        return newInstance(apiProvider, syncerProvider, daoProvider, configProvider);
    }

    /**
     * Resolves the providers in constructor order (API client, syncer, store, preferences); a
     * change to the ContentRepository constructor must be mirrored in this call.
     */
    public static ContentRepository newInstance(Provider<NewsClient> apiProvider,
                                                Provider<ListItemStore> syncerProvider, Provider<NewsRepository> daoProvider,
                                                Provider<AppPreferences> configProvider) {
        return new ContentRepository(apiProvider.get(), syncerProvider.get(), daoProvider.get(),
                configProvider.get());
    }

    /**
     * Only stores the providers; nothing is resolved until get is called.
     */
    public static ContentRepositoryFactory create(Provider<NewsClient> apiProvider,
                                                  Provider<ListItemStore> syncerProvider, Provider<NewsRepository> daoProvider,
                                                  Provider<AppPreferences> configProvider) {
        return new ContentRepositoryFactory(apiProvider, syncerProvider, daoProvider,
                configProvider);
    }
}
