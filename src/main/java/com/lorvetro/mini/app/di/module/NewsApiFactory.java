/*
 * Produces the NewsApi Retrofit interface. get reads a client, Gson converter factory, RxJava2
 * call adapter factory and UserServiceInterceptor from their providers and passes them to
 * NetworkProviders.provideNewsApi. That method derives a client carrying the interceptor and binds
 * it to the news endpoint, with no response cache. Nothing is memoized, so each get creates a new
 * derived client and Retrofit instance.
 */
package com.lorvetro.mini.app.di.module;

import com.lorvetro.mini.app.network.api.NewsApi;
import com.lorvetro.mini.app.network.interceptors.UserServiceInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NewsApiFactory implements Factory<NewsApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<GsonConverterFactory> converterFactoryProvider;

  private final Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> callAdapterProvider;

  /**
   * The interceptor is the one input that differs from CachedNewsApiFactory, which takes a Cache
   * instead. A null interceptor from this provider is accepted and simply not added.
   */
  private final Provider<UserServiceInterceptor> interceptorProvider;

  public NewsApiFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> converterFactoryProvider,
      Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> callAdapterProvider,
      Provider<UserServiceInterceptor> interceptorProvider) {
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.callAdapterProvider = callAdapterProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public NewsApi get() {
    return resolve(clientProvider, converterFactoryProvider, callAdapterProvider, interceptorProvider);
  }

  public static NewsApi resolve(
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> converterFactoryProvider,
      Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> callAdapterProvider,
      Provider<UserServiceInterceptor> interceptorProvider) {
    // Runs on every get. Each provider's get is called independently, so providers that build
    // objects, such as the client factories in this package, rebuild their output too.
    return provideNewsApi(
        clientProvider.get(),
        converterFactoryProvider.get(),
        callAdapterProvider.get(),
        interceptorProvider.get());
  }

  public static NewsApiFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> converterFactoryProvider,
      Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> callAdapterProvider,
      Provider<UserServiceInterceptor> interceptorProvider) {
    return new NewsApiFactory(
        clientProvider, converterFactoryProvider, callAdapterProvider, interceptorProvider);
  }

  public static NewsApi provideNewsApi(
      OkHttpClient client,
      GsonConverterFactory converterFactory,
      retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory callAdapterFactory,
      UserServiceInterceptor userServiceInterceptor) {
    // Retrofit.create returns a proxy, so this check does not fire in practice. Configuration
    // errors, such as a base URL not ending in '/', surface as exceptions thrown inside
    // provideNewsApi instead.
    return Preconditions.checkNotNull(
        NetworkProviders.provideNewsApi(
            client, converterFactory, callAdapterFactory, userServiceInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
