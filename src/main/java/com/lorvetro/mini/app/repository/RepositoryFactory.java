package com.lorvetro.mini.app.repository;

import b.a.b_2;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.customcard.data.CacheEntryRepository;

/**
 * Builds a new CustomCardRepository from the data store and preferences providers on every
 * request; nothing is cached.
 */
public final class RepositoryFactory implements b_2<CustomCardRepository> {
  private final javax.a.a_2<CacheEntryRepository> dataStoreProvider;
  private final javax.a.a_2<AppPreferences> channelsProvider;

  public RepositoryFactory(javax.a.a_2<CacheEntryRepository> dataStoreProvider, javax.a.a_2<AppPreferences> channelsProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.channelsProvider = channelsProvider;
  }

  @Override
  public Object b() {
    return newInstance();
  }

  public CustomCardRepository newInstance() {
    return provideInstance(dataStoreProvider, channelsProvider);
  }

  public static CustomCardRepository provideInstance(javax.a.a_2<CacheEntryRepository> dataStoreProvider, javax.a.a_2<AppPreferences> channelsProvider) {
    return new CustomCardRepository(dataStoreProvider.b(), channelsProvider.b());
  }


  /**
   * Only wraps the providers. Neither is read until an instance is requested.
   */
  public static RepositoryFactory create(javax.a.a_2<CacheEntryRepository> dataStoreProvider, javax.a.a_2<AppPreferences> channelsProvider) {
    return new RepositoryFactory(dataStoreProvider, channelsProvider);
  }
}
