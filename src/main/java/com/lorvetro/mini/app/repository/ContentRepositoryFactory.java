package com.lorvetro.mini.app.repository;

import b.a.b_2;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.customcard.data.ListItemStore;
import com.lorvetro.mini.app.data.repository.local.NewsRepository;
import com.lorvetro.mini.app.api.facade.NewsClient;

import javax.a.a_2;

/**
 * Builds ContentRepository instances from four providers. Provider values are read only when get()
 * or newInstance runs, so every call yields a new repository.
 */
public final class ContentRepositoryFactory implements b_2<ContentRepository> {

    private final a_2<NewsClient> apiProvider;

    private final a_2<ListItemStore> syncerProvider;

    private final a_2<NewsRepository> daoProvider;

    private final a_2<AppPreferences> configProvider;

    @Override
    public Object b() {
        return get();
    }

    public ContentRepositoryFactory(
            a_2<NewsClient> apiProvider, a_2<ListItemStore> syncerProvider,
            a_2<NewsRepository> daoProvider, a_2<AppPreferences> configProvider) {
        this.apiProvider = apiProvider;
        this.syncerProvider = syncerProvider;
        this.daoProvider = daoProvider;
        this.configProvider = configProvider;
    }

    public ContentRepository get() {
        return newInstance(apiProvider, syncerProvider, daoProvider, configProvider);
    }

    /**
     * Reads each provider's b() once, left to right in parameter order. Nothing is cached between
     * calls.
     */
    public static ContentRepository newInstance(a_2<NewsClient> apiProvider,
                                                a_2<ListItemStore> syncerProvider, a_2<NewsRepository> daoProvider,
                                                a_2<AppPreferences> configProvider) {
        return new ContentRepository(apiProvider.b(), syncerProvider.b(), daoProvider.b(),
                configProvider.b());
    }

    public static ContentRepositoryFactory create(a_2<NewsClient> apiProvider,
                                                  a_2<ListItemStore> syncerProvider, a_2<NewsRepository> daoProvider,
                                                  a_2<AppPreferences> configProvider) {
        return new ContentRepositoryFactory(apiProvider, syncerProvider, daoProvider,
                configProvider);
    }
}
