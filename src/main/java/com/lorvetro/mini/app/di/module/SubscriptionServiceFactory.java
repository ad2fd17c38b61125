/*
 * Supplies the UserServiceApi by gathering an OkHttpClient, a Gson converter factory, an RxJava2
 * call adapter factory and a UserServiceInterceptor from providers and passing them to
 * NetworkProviders.provideUserApi. get() hands the stored providers to getFromProviders, which
 * resolves them and calls provideSubscriptionService for the null check. create is the static
 * entry that wraps the four providers in a new factory. The inputs match the SearchApi factory's
 * except for the Cache.
 */
package com.lorvetro.mini.app.di.module;

import com.lorvetro.mini.app.network.api.UserServiceApi;
import com.lorvetro.mini.app.network.interceptors.UserServiceInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class SubscriptionServiceFactory implements Factory<UserServiceApi> {
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<retrofit2.converter.gson.GsonConverterFactory> configProvider;
    private final Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> retrofitProvider;
    /**
     * Supplies the UserServiceInterceptor, which is passed fourth to provideUserApi despite the
     * field name.
     */
    private final Provider<UserServiceInterceptor> dataStoreProvider;

    public SubscriptionServiceFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<retrofit2.converter.gson.GsonConverterFactory> configProvider, Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> retrofitProvider, Provider<UserServiceInterceptor> dataStoreProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.configProvider = configProvider;
        this.retrofitProvider = retrofitProvider;
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public UserServiceApi get() {
        return getFromProviders(okHttpClientProvider, configProvider, retrofitProvider, dataStoreProvider);
    }

    public static UserServiceApi provideSubscriptionService(OkHttpClient okHttpClient, retrofit2.converter.gson.GsonConverterFactory config, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory retrofit, UserServiceInterceptor dataStore) {
        // A null from provideUserApi fails here with a NullPointerException instead of reaching
        // injection targets.
        return Preconditions.checkNotNull(NetworkProviders.provideUserApi(okHttpClient, config, retrofit, dataStore), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserServiceApi getFromProviders(Provider<OkHttpClient> okHttpClientProvider, Provider<retrofit2.converter.gson.GsonConverterFactory> configProvider, Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> retrofitProvider, Provider<UserServiceInterceptor> dataStoreProvider) {
        // All four providers are resolved on each call, in argument order. Nothing is cached
        // between calls.
        return provideSubscriptionService(okHttpClientProvider.get(), configProvider.get(), retrofitProvider.get(), dataStoreProvider.get());
    }

    public static SubscriptionServiceFactory create(Provider<OkHttpClient> okHttpClientProvider, Provider<retrofit2.converter.gson.GsonConverterFactory> configProvider, Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> retrofitProvider, Provider<UserServiceInterceptor> dataStoreProvider) {
        // Only stores the providers; nothing is resolved until get() is called.
        return new SubscriptionServiceFactory(okHttpClientProvider, configProvider, retrofitProvider, dataStoreProvider);
    }
}
