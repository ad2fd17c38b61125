package com.lorvetro.mini.app.api.facade;

import dagger.internal.Factory;

import com.lorvetro.mini.app.network.api.SearchApi;

import javax.inject.Provider;

/**
 * Dagger factory for SearchClient. newInstance asks the provider for a SearchApi on each call, and
 * get() relies on it, so each get() returns a distinct SearchClient.
 */
public final class SearchClientFactory implements Factory<SearchClient> {

    private final Provider<SearchApi> provider;

    public SearchClientFactory(Provider<SearchApi> provider) {
        this.provider = provider;
    }

    public SearchClient get() {
        return newInstance(provider);
    }

    public static SearchClient newInstance(Provider<SearchApi> provider) {
        return new SearchClient(provider.get());
    }

    public static SearchClientFactory create(Provider<SearchApi> provider) {
        return new SearchClientFactory(provider);
    }
}
