/*
 * Dagger factory that builds FeedRepository2 from two providers. get delegates to newInstance,
 * which calls each provider's get at that moment, so every call to get constructs a fresh
 * repository. create only wraps the providers and resolves nothing.
 */
package com.lorvetro.mini.app.repository;

import com.lorvetro.mini.app.customcard.data.DigestLocalSource;
import com.lorvetro.mini.app.api.facade.GcmPollClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedRepositoryFactory2 implements Factory<FeedRepository2> {
    private final Provider<DigestLocalSource> localSourceProvider;
    private final Provider<GcmPollClient> remoteSourceProvider;

    public FeedRepositoryFactory2(Provider<DigestLocalSource> localSourceProvider, Provider<GcmPollClient> remoteSourceProvider) {
        this.localSourceProvider = localSourceProvider;
        this.remoteSourceProvider = remoteSourceProvider;
    }

    @Override
    public FeedRepository2 get() {
        return newInstance(localSourceProvider, remoteSourceProvider);
    }

    /**
     * Resolves the providers in argument order, local source first, then passes the results to the
     * constructor.
     */
    public static FeedRepository2 newInstance(Provider<DigestLocalSource> localSourceProvider, Provider<GcmPollClient> remoteSourceProvider) {
        return new FeedRepository2(localSourceProvider.get(), remoteSourceProvider.get());
    }

    public static FeedRepositoryFactory2 create(Provider<DigestLocalSource> localSourceProvider, Provider<GcmPollClient> remoteSourceProvider) {
        return new FeedRepositoryFactory2(localSourceProvider, remoteSourceProvider);
    }
}
