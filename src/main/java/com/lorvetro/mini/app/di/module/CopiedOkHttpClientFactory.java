/*
 * Each get asks clientProvider for a client and returns client.newBuilder().build(). The result is
 * a new client object with the same settings, never the instance that was supplied.
 */
package com.lorvetro.mini.app.di.module;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class CopiedOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> clientProvider;

  public CopiedOkHttpClientFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    return resolve(clientProvider);
  }

  public static OkHttpClient resolve(Provider<OkHttpClient> clientProvider) {
    return provideCopiedClient(clientProvider.get());
  }

  public static CopiedOkHttpClientFactory create(Provider<OkHttpClient> clientProvider) {
    return new CopiedOkHttpClientFactory(clientProvider);
  }

  /**
   * newBuilder shares the source client's connection pool and dispatcher. The copy is therefore
   * cheap, while its configuration can be changed without touching the original.
   */
  public static OkHttpClient provideCopiedClient(OkHttpClient client) {
    return Preconditions.checkNotNull(
        NetworkProviders.copyOkHttpClient(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
