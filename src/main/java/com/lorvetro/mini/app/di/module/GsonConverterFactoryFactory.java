/*
 * Wraps the Gson from gsonProvider in a Retrofit GsonConverterFactory each time get is called. The
 * API factories hand this result to Retrofit to convert request and response bodies.
 */
package com.lorvetro.mini.app.di.module;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final Provider<Gson> gsonProvider;

  public GsonConverterFactoryFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return resolve(gsonProvider);
  }

  /**
   * The Gson is fetched on every call. With GsonFactory as the provider, that means a new Gson,
   * and hence a new converter factory, every time.
   */
  public static GsonConverterFactory resolve(Provider<Gson> gsonProvider) {
    return provideGsonConverterFactory(gsonProvider.get());
  }

  public static GsonConverterFactoryFactory create(Provider<Gson> gsonProvider) {
    return new GsonConverterFactoryFactory(gsonProvider);
  }

  public static GsonConverterFactory provideGsonConverterFactory(Gson gson) {
    return Preconditions.checkNotNull(
        NetworkProviders.provideGsonConverterFactory(gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
