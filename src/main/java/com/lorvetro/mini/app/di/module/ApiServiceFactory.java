/*
 * Supplies a GcmApi to the injection graph by pulling an OkHttpClient, a Gson converter factory
 * and an RxJava2 call adapter factory from their providers and handing them to
 * NetworkProviders.provideParseApi. get() passes the stored providers to the static
 * getFromProviders, which resolves them and calls provideApiService. Callers that already hold the
 * concrete objects can call provideApiService directly and skip the providers.
 */
package com.lorvetro.mini.app.di.module;

import com.lorvetro.mini.app.network.api.GcmApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ApiServiceFactory implements Factory<GcmApi> {
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<retrofit2.converter.gson.GsonConverterFactory> configProvider;
    private final Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> retrofitProvider;

    public ApiServiceFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<retrofit2.converter.gson.GsonConverterFactory> configProvider, Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> retrofitProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.configProvider = configProvider;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public GcmApi get() {
        return getFromProviders(okHttpClientProvider, configProvider, retrofitProvider);
    }

    public static GcmApi getFromProviders(Provider<OkHttpClient> okHttpClientProvider, Provider<retrofit2.converter.gson.GsonConverterFactory> configProvider, Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> retrofitProvider) {
        // Each provider is resolved on every call, in argument order. This factory keeps no built
        // instance, so any reuse depends on the providers themselves.
        return provideApiService(okHttpClientProvider.get(), configProvider.get(), retrofitProvider.get());
    }

    public static ApiServiceFactory create(Provider<OkHttpClient> okHttpClientProvider, Provider<retrofit2.converter.gson.GsonConverterFactory> configProvider, Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> retrofitProvider) {
        return new ApiServiceFactory(okHttpClientProvider, configProvider, retrofitProvider);
    }

    public static GcmApi provideApiService(OkHttpClient okHttpClient, retrofit2.converter.gson.GsonConverterFactory config, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory retrofit) {
        // A null result from NetworkProviders becomes a NullPointerException carrying this
        // message, instead of a null dependency passing further into the graph.
        return Preconditions.checkNotNull(NetworkProviders.provideParseApi(okHttpClient, config, retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
