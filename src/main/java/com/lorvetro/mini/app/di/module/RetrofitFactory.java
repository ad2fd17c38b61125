package com.lorvetro.mini.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitFactory implements Factory<g.a.a.h> {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final RetrofitFactory INSTANCE = new RetrofitFactory();

    @Override
    public g.a.a.h get() {
        return getRetrofit();
    }

    public static g.a.a.h getRetrofit() {
        return provideRetrofit();
    }

    public static RetrofitFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Needs no inputs. Throws if NetworkProviders.provideRxCallAdapterFactory returns null.
     */
    public static g.a.a.h provideRetrofit() {
        return Preconditions.checkNotNull(NetworkProviders.provideRxCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
