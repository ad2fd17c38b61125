package com.lorvetro.mini.app.api.facade;

import dagger.internal.Factory;

import com.lorvetro.mini.app.network.api.GcmApi;

import javax.inject.Provider;

/**
 * Dagger factory for GcmPollClient. get() and the static newInstance both resolve the GcmApi from
 * the provider at call time, so each call constructs a separate client; create only wraps the
 * provider.
 */
public final class GcmPollClientFactory implements Factory<GcmPollClient> {

    private final Provider<GcmApi> provider;

    public GcmPollClientFactory(Provider<GcmApi> provider) {
        this.provider = provider;
    }

    public GcmPollClient get() {
        return newInstance(provider);
    }

    public static GcmPollClient newInstance(Provider<GcmApi> provider) {
        return new GcmPollClient(provider.get());
    }

    public static GcmPollClientFactory create(Provider<GcmApi> provider) {
        return new GcmPollClientFactory(provider);
    }
}
