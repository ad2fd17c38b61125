/*
 * Supplies the RxJava2CallAdapterFactory from one shared, stateless factory, since the value needs
 * no inputs. get(), getRetrofit and provideRetrofit all end in
 * NetworkProviders.provideRxCallAdapterFactory, with a null check.
 */
package com.lorvetro.mini.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitFactory implements Factory<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> {
    /**
     * A single instance is enough because the factory holds no state; it is obtained through
     * getInstance.
     */
    private static final RetrofitFactory INSTANCE = new RetrofitFactory();

    @Override
    public retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory get() {
        return getRetrofit();
    }

    public static retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory getRetrofit() {
        return provideRetrofit();
    }

    public static RetrofitFactory getInstance() {
        return INSTANCE;
    }

    public static retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory provideRetrofit() {
        return Preconditions.checkNotNull(NetworkProviders.provideRxCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
