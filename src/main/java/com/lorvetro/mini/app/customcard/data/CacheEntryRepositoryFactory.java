package com.lorvetro.mini.app.customcard.data;

import b.a.b_2;

import com.lorvetro.mini.app.database.AppDatabase;

/**
 * Dependency-injection factory for CacheEntryRepository; get() returns a new repository each time,
 * built from the provider's database.
 */
public final class CacheEntryRepositoryFactory implements b_2<CacheEntryRepository> {
  private final javax.a.a_2<AppDatabase> reasonDbProvider;

  @Override
  public CacheEntryRepository b() {
    return get();
  }

  public CacheEntryRepositoryFactory(javax.a.a_2<AppDatabase> reasonDbProvider) {
    this.reasonDbProvider = reasonDbProvider;
  }

  public CacheEntryRepository get() {
    return provideInstance(reasonDbProvider);
  }

  public static CacheEntryRepository provideInstance(javax.a.a_2<AppDatabase> reasonDbProvider) {
    return new CacheEntryRepository(reasonDbProvider.b());
  }

  public static CacheEntryRepositoryFactory create(javax.a.a_2<AppDatabase> reasonDbProvider) {
    return new CacheEntryRepositoryFactory(reasonDbProvider);
  }
}
