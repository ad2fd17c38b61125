/*
 * Dagger factory for NewsRepository that holds providers for the database and for the poll and
 * relevancy repositories. get() forwards all three to provideInstance, while create() only stores
 * them, so nothing is resolved until get() is called.
 */
package com.lorvetro.mini.app.customcard.data;

import dagger.internal.Factory;

import com.lorvetro.mini.app.repository.PollRepository;
import com.lorvetro.mini.app.repository.RelevancyRepository;
import com.lorvetro.mini.app.database.AppDatabase;

import javax.inject.Provider;

public final class NewsRepositoryFactory implements Factory<NewsRepository> {

    /**
     * The field names match the NewsRepository constructor parameters: cacheProvider supplies the
     * PollRepository and linkProvider the RelevancyRepository.
     */
    private final Provider<AppDatabase> databaseProvider;
    private final Provider<PollRepository> cacheProvider;
    private final Provider<RelevancyRepository> linkProvider;

    @SuppressWarnings("unused")
    public NewsRepositoryFactory(Provider<AppDatabase> databaseProvider,
                                 Provider<PollRepository> cacheProvider,
                                 Provider<RelevancyRepository> linkProvider) {
        this.databaseProvider = databaseProvider;
        this.cacheProvider = cacheProvider;
        this.linkProvider = linkProvider;
    }

    @Override
    public NewsRepository get() {
        return provideInstance(databaseProvider, cacheProvider, linkProvider);
    }

    public static NewsRepository provideInstance(Provider<AppDatabase> databaseProvider,
                                                 Provider<PollRepository> cacheProvider,
                                                 Provider<RelevancyRepository> linkProvider) {
        // Resolves each provider once per call, in constructor order, and builds a new repository;
        // whether the three dependencies are shared across calls is up to the providers.
        return new NewsRepository(databaseProvider.get(),
                cacheProvider.get(),
                linkProvider.get());
    }

    @SuppressWarnings("unused")
    public static NewsRepositoryFactory create(Provider<AppDatabase> databaseProvider,
                                               Provider<PollRepository> cacheProvider,
                                               Provider<RelevancyRepository> linkProvider) {
        return new NewsRepositoryFactory(databaseProvider, cacheProvider, linkProvider);
    }
}
