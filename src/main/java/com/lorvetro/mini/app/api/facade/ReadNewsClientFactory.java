package com.lorvetro.mini.app.api.facade;

import b.a.b_2;

import com.lorvetro.mini.app.network.api.NewsApi;

import javax.a.a_2;

/**
 * Builds a fresh ReadNewsClient on every get(); no instance is kept between calls.
 */
public final class ReadNewsClientFactory implements b_2<ReadNewsClient> {

    private final a_2<NewsApi> provider;

    public ReadNewsClientFactory(a_2<NewsApi> provider) {
        this.provider = provider;
    }

    @Override
    public ReadNewsClient b() {
        return get();
    }

    public ReadNewsClient get() {
        return newInstance(provider);
    }

    /**
     * Static, so callers can build a client without a factory; provider.b() is read once per
     * client.
     */
    public static ReadNewsClient newInstance(a_2<NewsApi> provider) {
        return new ReadNewsClient(provider.b());
    }

    public static ReadNewsClientFactory create(a_2<NewsApi> provider) {
        return new ReadNewsClientFactory(provider);
    }
}
