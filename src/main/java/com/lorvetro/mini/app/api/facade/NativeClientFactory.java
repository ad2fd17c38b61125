package com.lorvetro.mini.app.api.facade;

import b.a.b_2;

import com.lorvetro.mini.app.network.api.UrlApi;

import javax.a.a_2;

/**
 * Builds a fresh NativeClient on every get(); no instance is kept between calls.
 */
public final class NativeClientFactory implements b_2<NativeClient> {

    private final a_2<UrlApi> provider;

    public NativeClientFactory(a_2<UrlApi> provider) {
        this.provider = provider;
    }

    @Override
    public NativeClient b() {
        return get();
    }

    public NativeClient get() {
        return newInstance(provider);
    }

    /**
     * Static, so callers can build a client without a factory; provider.b() is read once per
     * client.
     */
    public static NativeClient newInstance(a_2<UrlApi> provider) {
        return new NativeClient(provider.b());
    }

    public static NativeClientFactory create(a_2<UrlApi> provider) {
        return new NativeClientFactory(provider);
    }
}
