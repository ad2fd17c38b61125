package com.lorvetro.mini.app.api.facade;

import b.a.b_2;

import com.lorvetro.mini.app.network.api.GcmApi;

import javax.a.a_2;

/**
 * Builds a fresh GcmPollClient on every get(); nothing is cached.
 */
public final class GcmPollClientFactory implements b_2<GcmPollClient> {

    private final a_2<GcmApi> provider;

    public GcmPollClientFactory(a_2<GcmApi> provider) {
        this.provider = provider;
    }

    @Override
    public GcmPollClient b() {
        return get();
    }

    public GcmPollClient get() {
        return newInstance(provider);
    }

    /**
     * Static, so callers can build a client without a factory; provider.b() is read once per
     * client.
     */
    public static GcmPollClient newInstance(a_2<GcmApi> provider) {
        return new GcmPollClient(provider.b());
    }

    public static GcmPollClientFactory create(a_2<GcmApi> provider) {
        return new GcmPollClientFactory(provider);
    }
}
