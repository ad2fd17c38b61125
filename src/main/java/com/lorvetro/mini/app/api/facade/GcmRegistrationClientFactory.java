package com.lorvetro.mini.app.api.facade;

import b.a.b_2;

import com.lorvetro.mini.app.network.api.GcmApi;

import javax.a.a_2;

/**
 * Builds a fresh GcmRegistrationClient on every get(); no instance is kept between calls.
 */
public final class GcmRegistrationClientFactory implements b_2<GcmRegistrationClient> {

    private final a_2<GcmApi> provider;

    public GcmRegistrationClientFactory(a_2<GcmApi> provider) {
        this.provider = provider;
    }

    @Override
    public GcmRegistrationClient b() {
        return get();
    }

    public GcmRegistrationClient get() {
        return newInstance(provider);
    }

    /**
     * Static, so callers can build a client without a factory; provider.b() is read once per
     * client built.
     */
    public static GcmRegistrationClient newInstance(a_2<GcmApi> provider) {
        return new GcmRegistrationClient(provider.b());
    }

    public static GcmRegistrationClientFactory create(a_2<GcmApi> provider) {
        return new GcmRegistrationClientFactory(provider);
    }
}
