/*
 * Builds CustomCardRepository for dependency injection. Every get(), newInstance() or static
 * provideInstance() call reads both providers and constructs a new repository, so no instance is
 * kept here; create() only wraps the providers in a factory.
 */
package com.lorvetro.mini.app.repository;

import dagger.internal.Factory;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.customcard.data.CacheEntryRepository;

public final class RepositoryFactory implements Factory<CustomCardRepository> {
  private final javax.inject.Provider<CacheEntryRepository> dataStoreProvider;
  private final javax.inject.Provider<AppPreferences> channelsProvider;

  public RepositoryFactory(javax.inject.Provider<CacheEntryRepository> dataStoreProvider, javax.inject.Provider<AppPreferences> channelsProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.channelsProvider = channelsProvider;
  }

  @Override
  public CustomCardRepository get() {
    return newInstance();
  }

  public CustomCardRepository newInstance() {
    return provideInstance(dataStoreProvider, channelsProvider);
  }

  public static CustomCardRepository provideInstance(javax.inject.Provider<CacheEntryRepository> dataStoreProvider, javax.inject.Provider<AppPreferences> channelsProvider) {
    // The cache entry store is read before the preferences, and both are passed in that order.
    return new CustomCardRepository(dataStoreProvider.get(), channelsProvider.get());
  }


  public static RepositoryFactory create(javax.inject.Provider<CacheEntryRepository> dataStoreProvider, javax.inject.Provider<AppPreferences> channelsProvider) {
    return new RepositoryFactory(dataStoreProvider, channelsProvider);
  }
}
