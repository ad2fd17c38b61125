/*
 * Builds NewsSyncManager objects for Dagger from five injected providers: an item repository, a
 * read-news client, app preferences, a feed repository and an RxBus. The static create method
 * wraps the providers in a factory, and get() delegates through createManager to the static
 * newManager. newManager asks each provider for one value and passes the five values to the
 * NewsSyncManager constructor in a fixed order. No instance is kept, so each get() call builds a
 * new manager from whatever the providers return at that moment.
 */
package com.lorvetro.mini.app.repository;

import dagger.internal.Factory;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.ItemRepository;
import com.lorvetro.mini.app.api.facade.ReadNewsClient;

public final class NewsSyncManagerFactory implements Factory<NewsSyncManager> {
  private final javax.inject.Provider<ItemRepository> itemRepositoryProvider;

  private final javax.inject.Provider<ReadNewsClient> readNewsClientProvider;

  private final javax.inject.Provider<AppPreferences> appPreferencesProvider;

  private final javax.inject.Provider<FeedRepository> feedRepositoryProvider;

  private final javax.inject.Provider<RxBus> rxBusProvider;

  public NewsSyncManagerFactory(javax.inject.Provider<ItemRepository> itemRepositoryProvider,
      javax.inject.Provider<ReadNewsClient> readNewsClientProvider, javax.inject.Provider<AppPreferences> appPreferencesProvider,
      javax.inject.Provider<FeedRepository> feedRepositoryProvider, javax.inject.Provider<RxBus> rxBusProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.readNewsClientProvider = readNewsClientProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.rxBusProvider = rxBusProvider;
  }

  /**
   * Dagger's entry point; each call goes through createManager and newManager and builds a new
   * NewsSyncManager.
   */
  @Override
  public NewsSyncManager get() {
    return createManager();
  }

  public NewsSyncManager createManager() {
    return newManager(itemRepositoryProvider, readNewsClientProvider, appPreferencesProvider,
        feedRepositoryProvider, rxBusProvider);
  }

  /**
   * Calls get() exactly once on each provider, in argument order. The values must match the
   * NewsSyncManager constructor order: items, client, preferences, feeds, bus.
   */
  public static NewsSyncManager newManager(javax.inject.Provider<ItemRepository> itemRepositoryProvider,
      javax.inject.Provider<ReadNewsClient> readNewsClientProvider, javax.inject.Provider<AppPreferences> appPreferencesProvider,
      javax.inject.Provider<FeedRepository> feedRepositoryProvider, javax.inject.Provider<RxBus> rxBusProvider) {
    return new NewsSyncManager(itemRepositoryProvider.get(), readNewsClientProvider.get(),
        appPreferencesProvider.get(), feedRepositoryProvider.get(), rxBusProvider.get());
  }

  /**
   * Static entry point that only stores the providers. No provider is asked for a value until
   * get() is called.
   */
  public static NewsSyncManagerFactory create(
      javax.inject.Provider<ItemRepository> itemRepositoryProvider, javax.inject.Provider<ReadNewsClient> readNewsClientProvider,
      javax.inject.Provider<AppPreferences> appPreferencesProvider, javax.inject.Provider<FeedRepository> feedRepositoryProvider,
      javax.inject.Provider<RxBus> rxBusProvider) {
    return new NewsSyncManagerFactory(itemRepositoryProvider, readNewsClientProvider, appPreferencesProvider,
        feedRepositoryProvider, rxBusProvider);
  }
}
