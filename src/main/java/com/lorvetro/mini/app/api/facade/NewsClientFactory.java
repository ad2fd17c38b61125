package com.lorvetro.mini.app.api.facade;

import b.a.b_2;

import com.lorvetro.mini.app.network.api.NewsApi;

import javax.a.a_2;

/**
 * Builds a fresh NewsClient on every get(); no instance is kept between calls.
 */
public final class NewsClientFactory implements b_2<NewsClient> {

    private final a_2<NewsApi> provider;

    public NewsClientFactory(a_2<NewsApi> provider) {
        this.provider = provider;
    }

    @Override
    public NewsClient b() {
        return get();
    }

    public NewsClient get() {
        return newInstance(provider);
    }

    /**
     * Static, so callers can build a client without a factory; provider.b() is read once per
     * client.
     */
    public static NewsClient newInstance(a_2<NewsApi> provider) {
        return new NewsClient(provider.b());
    }

    public static NewsClientFactory create(a_2<NewsApi> provider) {
        return new NewsClientFactory(provider);
    }
}
