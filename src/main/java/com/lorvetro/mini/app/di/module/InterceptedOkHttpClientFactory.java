/*
 * Builds an OkHttp client from clientProvider's client, adding timeouts plus a logging interceptor
 * and a device-header interceptor. get pulls the three inputs from their providers in constructor
 * order and hands them to NetworkProviders.buildInterceptedClient. Each call returns a new client
 * derived with newBuilder, so the source client itself is left as it was.
 */
package com.lorvetro.mini.app.di.module;

import com.lorvetro.mini.app.network.interceptors.DeviceHeaderInterceptor;
import com.lorvetro.mini.app.network.interceptors.LoggingInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class InterceptedOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> clientProvider;

  /**
   * Named for the network side, but it holds the DeviceHeaderInterceptor, which
   * buildInterceptedClient attaches with addInterceptor, not addNetworkInterceptor.
   */
  private final Provider<DeviceHeaderInterceptor> networkInterceptorProvider;

  private final Provider<LoggingInterceptor> loggingInterceptorProvider;

  public InterceptedOkHttpClientFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<DeviceHeaderInterceptor> networkInterceptorProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    this.clientProvider = clientProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return resolve(clientProvider, networkInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient resolve(
      Provider<OkHttpClient> clientProvider,
      Provider<DeviceHeaderInterceptor> networkInterceptorProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    // Providers are read left to right: client, device-header interceptor, then logging
    // interceptor. The order in which interceptors are attached is set in buildInterceptedClient,
    // not here.
    return provideInterceptedClient(
        clientProvider.get(), networkInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static InterceptedOkHttpClientFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<DeviceHeaderInterceptor> networkInterceptorProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    return new InterceptedOkHttpClientFactory(
        clientProvider, networkInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideInterceptedClient(
      OkHttpClient client,
      DeviceHeaderInterceptor deviceHeaderInterceptor,
      LoggingInterceptor loggingInterceptor) {
    // With 20000 ms connect and 25000 ms read timeouts, a request that cannot connect within 20 s,
    // or waits 25 s on a single read, fails with an exception instead of hanging.
    return Preconditions.checkNotNull(
        NetworkProviders.buildInterceptedClient(
            client, deviceHeaderInterceptor, loggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
