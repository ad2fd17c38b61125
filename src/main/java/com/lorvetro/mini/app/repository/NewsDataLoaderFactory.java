/*
 * Dagger factory that builds a NewsDataLoader from one UserDataRepository provider. Each get
 * resolves the provider anew through newInstance and returns a new loader, while create only wraps
 * the provider.
 */
package com.lorvetro.mini.app.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsDataLoaderFactory implements Factory<NewsDataLoader> {
    private final Provider<UserDataRepository> provider;

    public NewsDataLoaderFactory(Provider<UserDataRepository> provider) {
        this.provider = provider;
    }

    @Override
    public NewsDataLoader get() {
        return newInstance(provider);
    }

    public static NewsDataLoader newInstance(Provider<UserDataRepository> provider) {
        return new NewsDataLoader(provider.get());
    }

    public static NewsDataLoaderFactory create(Provider<UserDataRepository> provider) {
        return new NewsDataLoaderFactory(provider);
    }
}
