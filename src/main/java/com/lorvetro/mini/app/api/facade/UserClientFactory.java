package com.lorvetro.mini.app.api.facade;

import b.a.b_2;

import com.lorvetro.mini.app.network.api.UserServiceApi;

import javax.a.a_2;

/**
 * Builds a fresh UserClient on every get(); no instance is kept between calls.
 */
public final class UserClientFactory implements b_2<UserClient> {

    private final a_2<UserServiceApi> provider;

    public UserClientFactory(a_2<UserServiceApi> provider) {
        this.provider = provider;
    }

    @Override
    public UserClient b() {
        return get();
    }

    public UserClient get() {
        return newInstance(provider);
    }

    /**
     * Static, so callers can build a client without a factory; provider.b() is read once per
     * client.
     */
    public static UserClient newInstance(a_2<UserServiceApi> provider) {
        return new UserClient(provider.b());
    }

    public static UserClientFactory create(a_2<UserServiceApi> provider) {
        return new UserClientFactory(provider);
    }
}
