package com.lorvetro.mini.app.api.facade;

import dagger.internal.Factory;

import com.lorvetro.mini.app.network.api.NewsApi;

import javax.inject.Provider;

/**
 * Dagger factory for PollClient. get() routes through the static newInstance, which calls
 * provider.get() each time, so every request for a PollClient creates a new one.
 */
public final class PollClientFactory implements Factory<PollClient> {

    private final Provider<NewsApi> provider;

    public PollClientFactory(Provider<NewsApi> provider) {
        this.provider = provider;
    }

    public PollClient get() {
        return newInstance(provider);
    }

    public static PollClient newInstance(Provider<NewsApi> provider) {
        return new PollClient(provider.get());
    }

    public static PollClientFactory create(Provider<NewsApi> provider) {
        return new PollClientFactory(provider);
    }
}
