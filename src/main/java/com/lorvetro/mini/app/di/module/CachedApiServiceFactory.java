/*
 * Builds the SearchApi dependency from five providers: an OkHttpClient, a Gson converter factory,
 * an RxJava2 call adapter factory, a UserServiceInterceptor and an okhttp Cache. get() forwards
 * the stored providers to getFromProviders, which resolves them and calls provideCachedApiService.
 * That method delegates to NetworkProviders.provideSearchApi and rejects a null result. The
 * factory holds only the providers and no built value.
 */
package com.lorvetro.mini.app.di.module;

import com.lorvetro.mini.app.network.api.SearchApi;
import com.lorvetro.mini.app.network.interceptors.UserServiceInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class CachedApiServiceFactory implements Factory<SearchApi> {
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<retrofit2.converter.gson.GsonConverterFactory> configProvider;
    private final Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> retrofitProvider;
    /**
     * Despite the field name, this supplies the UserServiceInterceptor that reaches
     * provideSearchApi as its fourth argument.
     */
    private final Provider<UserServiceInterceptor> dataStoreProvider;
    /**
     * Supplies the okhttp Cache passed last to provideSearchApi. This input is what sets this
     * factory apart from the GcmApi one.
     */
    private final Provider<Cache> cacheProvider;

    public CachedApiServiceFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<retrofit2.converter.gson.GsonConverterFactory> configProvider, Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> retrofitProvider, Provider<UserServiceInterceptor> dataStoreProvider, Provider<Cache> cacheProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.configProvider = configProvider;
        this.retrofitProvider = retrofitProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public SearchApi get() {
        return getFromProviders(okHttpClientProvider, configProvider, retrofitProvider, dataStoreProvider, cacheProvider);
    }

    public static SearchApi getFromProviders(Provider<OkHttpClient> okHttpClientProvider, Provider<retrofit2.converter.gson.GsonConverterFactory> configProvider, Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> retrofitProvider, Provider<UserServiceInterceptor> dataStoreProvider, Provider<Cache> cacheProvider) {
        // Providers are resolved left to right on each call. A provider that throws stops the call
        // before NetworkProviders is reached.
        return provideCachedApiService(okHttpClientProvider.get(), configProvider.get(), retrofitProvider.get(), dataStoreProvider.get(), cacheProvider.get());
    }

    public static CachedApiServiceFactory create(Provider<OkHttpClient> okHttpClientProvider, Provider<retrofit2.converter.gson.GsonConverterFactory> configProvider, Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> retrofitProvider, Provider<UserServiceInterceptor> dataStoreProvider, Provider<Cache> cacheProvider) {
        return new CachedApiServiceFactory(okHttpClientProvider, configProvider, retrofitProvider, dataStoreProvider, cacheProvider);
    }

    public static SearchApi provideCachedApiService(OkHttpClient okHttpClient, retrofit2.converter.gson.GsonConverterFactory config, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory retrofit, UserServiceInterceptor dataStore, Cache cache) {
        // The argument order must match NetworkProviders.provideSearchApi. A null return is turned
        // into a NullPointerException with the message below.
        return Preconditions.checkNotNull(NetworkProviders.provideSearchApi(okHttpClient, config, retrofit, dataStore, cache), "Cannot return null from a non-@Nullable @Provides method");
    }
}
