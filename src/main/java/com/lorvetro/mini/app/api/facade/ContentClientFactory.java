/*
 * Dagger factory that builds a ContentClient from a Provider of NewsApi. get() delegates to the
 * static newInstance, which calls provider.get() on each call, so every get() returns a new
 * ContentClient.
 */
package com.lorvetro.mini.app.api.facade;

import dagger.internal.Factory;

import com.lorvetro.mini.app.network.api.NewsApi;

import javax.inject.Provider;

public final class ContentClientFactory implements Factory<ContentClient> {

    private final Provider<NewsApi> provider;

    public ContentClientFactory(Provider<NewsApi> provider) {
        this.provider = provider;
    }

    public ContentClient get() {
        return newInstance(provider);
    }

    public static ContentClient newInstance(Provider<NewsApi> provider) {
        return new ContentClient(provider.get());
    }

    public static ContentClientFactory create(Provider<NewsApi> provider) {
        return new ContentClientFactory(provider);
    }
}
