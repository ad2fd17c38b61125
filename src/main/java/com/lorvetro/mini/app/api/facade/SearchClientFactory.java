package com.lorvetro.mini.app.api.facade;

import b.a.b_2;

import com.lorvetro.mini.app.network.api.SearchApi;

import javax.a.a_2;

/**
 * Builds a fresh SearchClient on every get(); nothing is cached.
 */
public final class SearchClientFactory implements b_2<SearchClient> {

    private final a_2<SearchApi> provider;

    public SearchClientFactory(a_2<SearchApi> provider) {
        this.provider = provider;
    }

    @Override
    public SearchClient b() {
        return get();
    }

    public SearchClient get() {
        return newInstance(provider);
    }

    /**
     * Static, so callers can build a client without a factory; provider.b() is read once per
     * client.
     */
    public static SearchClient newInstance(a_2<SearchApi> provider) {
        return new SearchClient(provider.b());
    }

    public static SearchClientFactory create(a_2<SearchApi> provider) {
        return new SearchClientFactory(provider);
    }
}
