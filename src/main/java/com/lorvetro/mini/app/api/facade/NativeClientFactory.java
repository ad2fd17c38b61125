package com.lorvetro.mini.app.api.facade;

import dagger.internal.Factory;

import com.lorvetro.mini.app.network.api.UrlApi;

import javax.inject.Provider;

/**
 * Dagger factory for NativeClient. create stores only the provider. Each get() goes through
 * newInstance, which asks the provider for a UrlApi and wraps it in a new client.
 */
public final class NativeClientFactory implements Factory<NativeClient> {

    private final Provider<UrlApi> provider;

    public NativeClientFactory(Provider<UrlApi> provider) {
        this.provider = provider;
    }

    public NativeClient get() {
        return newInstance(provider);
    }

    public static NativeClient newInstance(Provider<UrlApi> provider) {
        return new NativeClient(provider.get());
    }

    public static NativeClientFactory create(Provider<UrlApi> provider) {
        return new NativeClientFactory(provider);
    }
}
