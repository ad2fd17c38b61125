package com.lorvetro.mini.app.repository;

import b.a.b_2;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.ItemRepository;
import com.lorvetro.mini.app.api.facade.ReadNewsClient;

/**
 * Each manager is built from values taken from the five providers when it is requested, not when
 * this factory is constructed.
 */
public final class NewsSyncManagerFactory implements b_2<NewsSyncManager> {
  private final javax.a.a_2<ItemRepository> itemRepositoryProvider;

  private final javax.a.a_2<ReadNewsClient> readNewsClientProvider;

  private final javax.a.a_2<AppPreferences> appPreferencesProvider;

  private final javax.a.a_2<FeedRepository> feedRepositoryProvider;

  private final javax.a.a_2<RxBus> rxBusProvider;

  public NewsSyncManagerFactory(javax.a.a_2<ItemRepository> itemRepositoryProvider,
      javax.a.a_2<ReadNewsClient> readNewsClientProvider, javax.a.a_2<AppPreferences> appPreferencesProvider,
      javax.a.a_2<FeedRepository> feedRepositoryProvider, javax.a.a_2<RxBus> rxBusProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.readNewsClientProvider = readNewsClientProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public NewsSyncManager b() {
    return createManager();
  }

  public NewsSyncManager createManager() {
    return newManager(itemRepositoryProvider, readNewsClientProvider, appPreferencesProvider,
        feedRepositoryProvider, rxBusProvider);
  }

  /**
   * Every call builds a new NewsSyncManager and caches nothing. A caller that needs one shared
   * manager must keep the instance itself.
   */
  public static NewsSyncManager newManager(javax.a.a_2<ItemRepository> itemRepositoryProvider,
      javax.a.a_2<ReadNewsClient> readNewsClientProvider, javax.a.a_2<AppPreferences> appPreferencesProvider,
      javax.a.a_2<FeedRepository> feedRepositoryProvider, javax.a.a_2<RxBus> rxBusProvider) {
    return new NewsSyncManager(itemRepositoryProvider.b(), readNewsClientProvider.b(),
        appPreferencesProvider.b(), feedRepositoryProvider.b(), rxBusProvider.b());
  }

  /**
   * Only stores the providers. None of them is read until a manager is requested.
   */
  public static NewsSyncManagerFactory create(
      javax.a.a_2<ItemRepository> itemRepositoryProvider, javax.a.a_2<ReadNewsClient> readNewsClientProvider,
      javax.a.a_2<AppPreferences> appPreferencesProvider, javax.a.a_2<FeedRepository> feedRepositoryProvider,
      javax.a.a_2<RxBus> rxBusProvider) {
    return new NewsSyncManagerFactory(itemRepositoryProvider, readNewsClientProvider, appPreferencesProvider,
        feedRepositoryProvider, rxBusProvider);
  }
}
