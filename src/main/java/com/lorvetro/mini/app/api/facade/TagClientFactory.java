package com.lorvetro.mini.app.api.facade;

import b.a.b_2;

import com.lorvetro.mini.app.network.api.UserServiceApi;

import javax.a.a_2;

/**
 * Builds a fresh TagClient on every get(); no instance is kept between calls.
 */
public final class TagClientFactory implements b_2<TagClient> {

    private final a_2<UserServiceApi> provider;

    public TagClientFactory(a_2<UserServiceApi> provider) {
        this.provider = provider;
    }

    @Override
    public TagClient b() {
        return get();
    }

    public TagClient get() {
        return newInstance(provider);
    }

    /**
     * Static, so callers can build a client without a factory; provider.b() is read once per
     * client.
     */
    public static TagClient newInstance(a_2<UserServiceApi> provider) {
        return new TagClient(provider.b());
    }

    public static TagClientFactory create(a_2<UserServiceApi> provider) {
        return new TagClientFactory(provider);
    }
}
