/*
 * Provides a base OkHttpClient. get fetches AppPreferences from its provider and passes it to
 * NetworkProviders.provideOkHttpClient, which returns a client with OkHttp's default settings. A
 * new client is built on every call.
 */
package com.lorvetro.mini.app.di.module;

import com.lorvetro.mini.app.cache.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class DefaultOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public DefaultOkHttpClientFactory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public OkHttpClient get() {
    return resolve(appPreferencesProvider);
  }

  public static OkHttpClient resolve(Provider<AppPreferences> appPreferencesProvider) {
    return provideClient(appPreferencesProvider.get());
  }

  public static DefaultOkHttpClientFactory create(Provider<AppPreferences> appPreferencesProvider) {
    return new DefaultOkHttpClientFactory(appPreferencesProvider);
  }

  /**
   * Every get builds a client from a fresh builder. Two consumers that each call get do not share
   * connection pools unless one client was derived from the other with newBuilder.
   */
  public static OkHttpClient provideClient(AppPreferences appPreferences) {
    return Preconditions.checkNotNull(
        NetworkProviders.provideOkHttpClient(appPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
