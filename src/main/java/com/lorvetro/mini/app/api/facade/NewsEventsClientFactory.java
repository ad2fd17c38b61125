package com.lorvetro.mini.app.api.facade;

import dagger.internal.Factory;

import com.lorvetro.mini.app.network.api.UserServiceApi;

import javax.inject.Provider;

/**
 * Dagger factory for NewsEventsClient. The UserServiceApi is not resolved when the factory is
 * created but on each get() or newInstance call, and each such call builds a new NewsEventsClient
 * around it.
 */
public final class NewsEventsClientFactory implements Factory<NewsEventsClient> {

    private final Provider<UserServiceApi> provider;

    public NewsEventsClientFactory(Provider<UserServiceApi> provider) {
        this.provider = provider;
    }

    public NewsEventsClient get() {
        return newInstance(provider);
    }

    public static NewsEventsClient newInstance(Provider<UserServiceApi> provider) {
        return new NewsEventsClient(provider.get());
    }

    public static NewsEventsClientFactory create(Provider<UserServiceApi> provider) {
        return new NewsEventsClientFactory(provider);
    }
}
