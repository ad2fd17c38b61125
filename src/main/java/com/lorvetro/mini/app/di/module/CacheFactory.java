/*
 * Supplies the OkHttp response Cache on demand. get pulls the application from appProvider and
 * passes it to NetworkProviders.provideCache. Nothing is stored, so each get builds a new Cache
 * object.
 */
package com.lorvetro.mini.app.di.module;

import com.lorvetro.mini.app.application.InShortsApp;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;

public final class CacheFactory implements Factory<Cache> {
  private final Provider<InShortsApp> appProvider;

  public CacheFactory(Provider<InShortsApp> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Cache get() {
    return resolve(appProvider);
  }

  public static Cache resolve(Provider<InShortsApp> appProvider) {
    return provideCache(appProvider.get());
  }

  public static CacheFactory create(Provider<InShortsApp> appProvider) {
    return new CacheFactory(appProvider);
  }

  public static Cache provideCache(InShortsApp inShortsApp) {
    // provideCache returns null when creating the Cache throws. checkNotNull turns that into a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        NetworkProviders.provideCache(inShortsApp),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
