package com.lorvetro.mini.app.api.facade;

import dagger.internal.Factory;

import com.lorvetro.mini.app.network.api.UserServiceApi;

import javax.inject.Provider;

/**
 * Dagger factory for TagClient. The provider is stored at creation. Every get() goes through
 * newInstance, which resolves a UserServiceApi and wraps it in a new TagClient.
 */
public final class TagClientFactory implements Factory<TagClient> {

    private final Provider<UserServiceApi> provider;

    public TagClientFactory(Provider<UserServiceApi> provider) {
        this.provider = provider;
    }

    public TagClient get() {
        return newInstance(provider);
    }

    public static TagClient newInstance(Provider<UserServiceApi> provider) {
        return new TagClient(provider.get());
    }

    public static TagClientFactory create(Provider<UserServiceApi> provider) {
        return new TagClientFactory(provider);
    }
}
