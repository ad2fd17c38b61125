package com.lorvetro.mini.app.api.facade;

import dagger.internal.Factory;

import com.lorvetro.mini.app.network.api.UserServiceApi;

import javax.inject.Provider;

/**
 * Dagger factory for UserClient. get() delegates to newInstance, which takes a UserServiceApi from
 * the provider at call time, so each call constructs a new UserClient around it.
 */
public final class UserClientFactory implements Factory<UserClient> {

    private final Provider<UserServiceApi> provider;

    public UserClientFactory(Provider<UserServiceApi> provider) {
        this.provider = provider;
    }

    public UserClient get() {
        return newInstance(provider);
    }

    public static UserClient newInstance(Provider<UserServiceApi> provider) {
        return new UserClient(provider.get());
    }

    public static UserClientFactory create(Provider<UserServiceApi> provider) {
        return new UserClientFactory(provider);
    }
}
