/*
 * Dagger factory that builds a new CacheEntryRepository on every get() from the AppDatabase its
 * provider returns at that moment, so repeat calls share a database only when the provider returns
 * the same one. create wraps a provider, and provideInstance is the static step get() delegates
 * to.
 */
package com.lorvetro.mini.app.customcard.data;

import dagger.internal.Factory;

import com.lorvetro.mini.app.database.AppDatabase;

public final class CacheEntryRepositoryFactory implements Factory<CacheEntryRepository> {
  private final javax.inject.Provider<AppDatabase> reasonDbProvider;

  public CacheEntryRepositoryFactory(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    this.reasonDbProvider = reasonDbProvider;
  }

  public CacheEntryRepository get() {
    return provideInstance(reasonDbProvider);
  }

  public static CacheEntryRepository provideInstance(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    return new CacheEntryRepository(reasonDbProvider.get());
  }

  public static CacheEntryRepositoryFactory create(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    return new CacheEntryRepositoryFactory(reasonDbProvider);
  }
}
