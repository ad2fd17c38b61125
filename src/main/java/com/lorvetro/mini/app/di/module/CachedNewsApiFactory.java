/*
 * Produces the UrlApi client for the news endpoint, backed by an HTTP response cache. get reads
 * the OkHttp client, Gson converter factory, RxJava2 call adapter factory and Cache from their
 * providers, in that order, and hands them to NetworkProviders.provideCachedNewsApi. That method
 * layers the cache onto a client derived with newBuilder and builds a Retrofit instance from it.
 * No result is kept, so every get creates a new derived client and Retrofit object.
 */
package com.lorvetro.mini.app.di.module;

import com.lorvetro.mini.app.network.api.UrlApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CachedNewsApiFactory implements Factory<UrlApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<GsonConverterFactory> converterFactoryProvider;

  private final Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> callAdapterProvider;

  private final Provider<Cache> cacheProvider;

  public CachedNewsApiFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> converterFactoryProvider,
      Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> callAdapterProvider,
      Provider<Cache> cacheProvider) {
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.callAdapterProvider = callAdapterProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public UrlApi get() {
    return resolve(clientProvider, converterFactoryProvider, callAdapterProvider, cacheProvider);
  }

  public static UrlApi resolve(
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> converterFactoryProvider,
      Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> callAdapterProvider,
      Provider<Cache> cacheProvider) {
    // Each provider is asked once per call. A provider that builds objects, such as CacheFactory,
    // therefore yields a new instance every time this runs.
    return provideCachedNewsApi(
        clientProvider.get(),
        converterFactoryProvider.get(),
        callAdapterProvider.get(),
        cacheProvider.get());
  }

  public static CachedNewsApiFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> converterFactoryProvider,
      Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> callAdapterProvider,
      Provider<Cache> cacheProvider) {
    return new CachedNewsApiFactory(
        clientProvider, converterFactoryProvider, callAdapterProvider, cacheProvider);
  }

  public static UrlApi provideCachedNewsApi(
      OkHttpClient client,
      GsonConverterFactory converterFactory,
      retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory callAdapterFactory,
      Cache cache) {
    // createRetrofit never returns null, since Retrofit.create returns a proxy. In practice,
    // failures here come as exceptions from Retrofit or OkHttp, not from this check.
    return Preconditions.checkNotNull(
        NetworkProviders.provideCachedNewsApi(client, converterFactory, callAdapterFactory, cache),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
