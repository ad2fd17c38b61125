package com.lorvetro.mini.app.api.facade;

import b.a.b_2;

import com.lorvetro.mini.app.network.api.NewsApi;

import javax.a.a_2;

/**
 * Builds a fresh PollClient on every get(); nothing is cached.
 */
public final class PollClientFactory implements b_2<PollClient> {

    private final a_2<NewsApi> provider;

    public PollClientFactory(a_2<NewsApi> provider) {
        this.provider = provider;
    }

    @Override
    public PollClient b() {
        return get();
    }

    public PollClient get() {
        return newInstance(provider);
    }

    /**
     * Static, so callers can build a client without a factory; provider.b() is read once per
     * client.
     */
    public static PollClient newInstance(a_2<NewsApi> provider) {
        return new PollClient(provider.b());
    }

    public static PollClientFactory create(a_2<NewsApi> provider) {
        return new PollClientFactory(provider);
    }
}
