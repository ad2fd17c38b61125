/*
 * Dagger-style factory for GlobalBusObserver that stores seven providers, one for the RxBus and
 * six for repository or sync types. On each get() it asks every provider for a value and passes
 * the results to the GlobalBusObserver constructor in a fixed order. The static create() builds
 * the factory and the static newInstance() does the construction, so get() only forwards its own
 * providers.
 */
package com.lorvetro.mini.app.cache;

import com.lorvetro.mini.app.repository.ConfigDataRepository;
import com.lorvetro.mini.app.repository.CustomCardRepository;
import com.lorvetro.mini.app.repository.GlobalDataRepository;
import com.lorvetro.mini.app.repository.NewsRepository2;
import com.lorvetro.mini.app.repository.NewsSyncManager;
import com.lorvetro.mini.app.repository.UserDataRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class GlobalBusObserverFactory implements Factory<GlobalBusObserver> {
  // Provider of the bus passed first to the observer's constructor.
  private final Provider<RxBus> rxBusProvider;

  private final Provider<NewsRepository2> newsRepository2Provider;

  private final Provider<NewsSyncManager> newsSyncManagerProvider;

  private final Provider<GlobalDataRepository> globalDataRepositoryProvider;

  private final Provider<ConfigDataRepository> configDataRepositoryProvider;

  private final Provider<CustomCardRepository> customCardRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  // Stores the providers as given; none is called here, so no dependency is created until get()
  // runs.
  public GlobalBusObserverFactory(
      Provider<RxBus> rxBusProvider,
      Provider<NewsRepository2> newsRepository2Provider,
      Provider<NewsSyncManager> newsSyncManagerProvider,
      Provider<GlobalDataRepository> globalDataRepositoryProvider,
      Provider<ConfigDataRepository> configDataRepositoryProvider,
      Provider<CustomCardRepository> customCardRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.rxBusProvider = rxBusProvider;
    this.newsRepository2Provider = newsRepository2Provider;
    this.newsSyncManagerProvider = newsSyncManagerProvider;
    this.globalDataRepositoryProvider = globalDataRepositoryProvider;
    this.configDataRepositoryProvider = configDataRepositoryProvider;
    this.customCardRepositoryProvider = customCardRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public GlobalBusObserver get() {
    // Delegates to newInstance so that construction lives in one static place, usable without a
    // factory instance.
    return newInstance(
        rxBusProvider, newsRepository2Provider, newsSyncManagerProvider, globalDataRepositoryProvider,
        configDataRepositoryProvider, customCardRepositoryProvider, userDataRepositoryProvider);
  }

  public static GlobalBusObserver newInstance(
      Provider<RxBus> rxBusProvider,
      Provider<NewsRepository2> newsRepository2Provider,
      Provider<NewsSyncManager> newsSyncManagerProvider,
      Provider<GlobalDataRepository> globalDataRepositoryProvider,
      Provider<ConfigDataRepository> configDataRepositoryProvider,
      Provider<CustomCardRepository> customCardRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    // Argument order must match the GlobalBusObserver constructor: bus, news repository, sync
    // manager, then the global, config, custom card and user data repositories. Each provider is
    // queried on every call, so each result is a new observer.
    return new GlobalBusObserver(
        rxBusProvider.get(),
        newsRepository2Provider.get(),
        newsSyncManagerProvider.get(),
        globalDataRepositoryProvider.get(),
        configDataRepositoryProvider.get(),
        customCardRepositoryProvider.get(),
        userDataRepositoryProvider.get());
  }

  // Static entry point that only wraps the providers; no dependency is resolved until get().
  public static GlobalBusObserverFactory create(
      Provider<RxBus> rxBusProvider,
      Provider<NewsRepository2> newsRepository2Provider,
      Provider<NewsSyncManager> newsSyncManagerProvider,
      Provider<GlobalDataRepository> globalDataRepositoryProvider,
      Provider<ConfigDataRepository> configDataRepositoryProvider,
      Provider<CustomCardRepository> customCardRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    // Keeps the same argument order as the constructor so each provider lands in its matching
    // field.
    return new GlobalBusObserverFactory(
        rxBusProvider, newsRepository2Provider, newsSyncManagerProvider, globalDataRepositoryProvider,
        configDataRepositoryProvider, customCardRepositoryProvider, userDataRepositoryProvider);
  }
}
