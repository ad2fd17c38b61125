package com.lorvetro.mini.app.api.facade;

import dagger.internal.Factory;

import com.lorvetro.mini.app.network.api.NewsApi;

import javax.inject.Provider;

/**
 * Dagger factory for ReadNewsClient. It holds only the provider. Each get() or newInstance call
 * fetches a NewsApi from it and wraps that in a new client.
 */
public final class ReadNewsClientFactory implements Factory<ReadNewsClient> {

    private final Provider<NewsApi> provider;

    public ReadNewsClientFactory(Provider<NewsApi> provider) {
        this.provider = provider;
    }

    public ReadNewsClient get() {
        return newInstance(provider);
    }

    public static ReadNewsClient newInstance(Provider<NewsApi> provider) {
        return new ReadNewsClient(provider.get());
    }

    public static ReadNewsClientFactory create(Provider<NewsApi> provider) {
        return new ReadNewsClientFactory(provider);
    }
}
