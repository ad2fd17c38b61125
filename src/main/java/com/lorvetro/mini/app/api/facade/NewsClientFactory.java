package com.lorvetro.mini.app.api.facade;

import dagger.internal.Factory;

import com.lorvetro.mini.app.network.api.NewsApi;

import javax.inject.Provider;

/**
 * Dagger factory for NewsClient. get() delegates to newInstance, which pulls a NewsApi from the
 * provider on every call, so each get() yields its own NewsClient instance.
 */
public final class NewsClientFactory implements Factory<NewsClient> {

    private final Provider<NewsApi> provider;

    public NewsClientFactory(Provider<NewsApi> provider) {
        this.provider = provider;
    }

    public NewsClient get() {
        return newInstance(provider);
    }

    public static NewsClient newInstance(Provider<NewsApi> provider) {
        return new NewsClient(provider.get());
    }

    public static NewsClientFactory create(Provider<NewsApi> provider) {
        return new NewsClientFactory(provider);
    }
}
