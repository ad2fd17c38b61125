package com.lorvetro.mini.app.api.facade;

import dagger.internal.Factory;

import com.lorvetro.mini.app.network.api.GcmApi;

import javax.inject.Provider;

/**
 * Dagger factory for GcmRegistrationClient. The GcmApi is taken from the provider only when get()
 * or newInstance runs, not when the factory is created, so each call builds a fresh client around
 * whatever the provider returns.
 */
public final class GcmRegistrationClientFactory implements Factory<GcmRegistrationClient> {

    private final Provider<GcmApi> provider;

    public GcmRegistrationClientFactory(Provider<GcmApi> provider) {
        this.provider = provider;
    }

    public GcmRegistrationClient get() {
        return newInstance(provider);
    }

    public static GcmRegistrationClient newInstance(Provider<GcmApi> provider) {
        return new GcmRegistrationClient(provider.get());
    }

    public static GcmRegistrationClientFactory create(Provider<GcmApi> provider) {
        return new GcmRegistrationClientFactory(provider);
    }
}
