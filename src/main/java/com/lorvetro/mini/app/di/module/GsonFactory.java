/*
 * Supplies a default Gson from NetworkProviders.provideGson and rejects null.
 */
package com.lorvetro.mini.app.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  /**
   * The factory has no fields, so create hands out one shared instance, yet each get still
   * constructs a new Gson.
   */
  private static final GsonFactory INSTANCE = new GsonFactory();

  @Override
  public Gson get() {
    return provideGson();
  }

  public static Gson provideGson() {
    return provideNonNullGson();
  }

  public static GsonFactory create() {
    return INSTANCE;
  }

  public static Gson provideNonNullGson() {
    return Preconditions.checkNotNull(
        NetworkProviders.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
