package com.lorvetro.mini.app.api.facade;

import b.a.b_2;

import com.lorvetro.mini.app.network.api.UserServiceApi;

import javax.a.a_2;

public final class NewsEventsClientFactory implements b_2<NewsEventsClient> {

    private final a_2<UserServiceApi> provider;

    public NewsEventsClientFactory(a_2<UserServiceApi> provider) {
        this.provider = provider;
    }

    @Override
    public NewsEventsClient b() {
        return get();
    }

    /**
     * Every call builds a new client, so two calls never return the same instance.
     */
    public NewsEventsClient get() {
        return newInstance(provider);
    }

    /**
     * Usable without a factory instance; provider.b() is read once per client built.
     */
    public static NewsEventsClient newInstance(a_2<UserServiceApi> provider) {
        return new NewsEventsClient(provider.b());
    }

    public static NewsEventsClientFactory create(a_2<UserServiceApi> provider) {
        return new NewsEventsClientFactory(provider);
    }
}
