package com.lorvetro.mini.app.api.facade;

import b.a.b_2;

import com.lorvetro.mini.app.network.api.NewsApi;

import javax.a.a_2;

/**
 * Builds a fresh ContentClient on every get(); nothing is cached.
 */
public final class ContentClientFactory implements b_2<ContentClient> {

    private final a_2<NewsApi> provider;

    public ContentClientFactory(a_2<NewsApi> provider) {
        this.provider = provider;
    }

    @Override
    public ContentClient b() {
        return get();
    }

    public ContentClient get() {
        return newInstance(provider);
    }

    /**
     * Static, so callers can build a client without a factory; provider.b() is read once per
     * client.
     */
    public static ContentClient newInstance(a_2<NewsApi> provider) {
        return new ContentClient(provider.b());
    }

    public static ContentClientFactory create(a_2<NewsApi> provider) {
        return new ContentClientFactory(provider);
    }
}
