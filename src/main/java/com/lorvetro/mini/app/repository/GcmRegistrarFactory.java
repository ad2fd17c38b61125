/*
 * Dagger factory for GcmRegistrar. get calls newInstance, which pulls the preferences and the
 * registration client from their providers on each call, so every get yields a new registrar.
 * create stores the providers without resolving them.
 */
package com.lorvetro.mini.app.repository;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.api.facade.GcmRegistrationClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GcmRegistrarFactory implements Factory<GcmRegistrar> {
    private final Provider<AppPreferences> sessionProvider;
    private final Provider<GcmRegistrationClient> gcmApiProvider;

    public GcmRegistrarFactory(Provider<AppPreferences> sessionProvider, Provider<GcmRegistrationClient> gcmApiProvider) {
        this.sessionProvider = sessionProvider;
        this.gcmApiProvider = gcmApiProvider;
    }

    @Override
    public GcmRegistrar get() {
        return newInstance(sessionProvider, gcmApiProvider);
    }

    /**
     * Reads the providers in constructor order, session first; nothing is cached between calls.
     */
    public static GcmRegistrar newInstance(Provider<AppPreferences> sessionProvider, Provider<GcmRegistrationClient> gcmApiProvider) {
        return new GcmRegistrar(sessionProvider.get(), gcmApiProvider.get());
    }

    public static GcmRegistrarFactory create(Provider<AppPreferences> sessionProvider, Provider<GcmRegistrationClient> gcmApiProvider) {
        return new GcmRegistrarFactory(sessionProvider, gcmApiProvider);
    }
}
