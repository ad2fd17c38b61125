/*
 * Builds NewsRepository objects for Dagger from four providers: a LocalCardSource, a
 * NewsEventsClient, an AnalyticsManager and an RxBus. The static of() method wraps the providers
 * in a factory, and get() delegates through create() to the static createState. createState asks
 * each provider once and calls the NewsRepository constructor with the values in that order.
 * Nothing is cached, so each get() call builds a new NewsRepository.
 */
package com.lorvetro.mini.app.repository;

import dagger.internal.Factory;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.LocalCardSource;
import com.lorvetro.mini.app.api.facade.NewsEventsClient;

public final class SearchRepositoryFactory implements Factory<NewsRepository> {
  private final javax.inject.Provider<LocalCardSource> searchSourceProvider;

  private final javax.inject.Provider<NewsEventsClient> localSourceProvider;

  private final javax.inject.Provider<AnalyticsManager> cacheProvider;

  private final javax.inject.Provider<RxBus> rxBusProvider;

  public SearchRepositoryFactory(javax.inject.Provider<LocalCardSource> searchSourceProvider,
      javax.inject.Provider<NewsEventsClient> localSourceProvider, javax.inject.Provider<AnalyticsManager> cacheProvider,
      javax.inject.Provider<RxBus> rxBusProvider) {
    this.searchSourceProvider = searchSourceProvider;
    this.localSourceProvider = localSourceProvider;
    this.cacheProvider = cacheProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public NewsRepository get() {
    return create();
  }

  /**
   * Each call builds a new instance.
   */
  public NewsRepository create() {
    return createState(searchSourceProvider, localSourceProvider, cacheProvider, rxBusProvider);
  }

  /**
   * Calls get() once on each provider, in argument order. That order must match the NewsRepository
   * constructor.
   */
  public static NewsRepository createState(
      javax.inject.Provider<LocalCardSource> searchSourceProvider,
      javax.inject.Provider<NewsEventsClient> localSourceProvider, javax.inject.Provider<AnalyticsManager> cacheProvider,
      javax.inject.Provider<RxBus> rxBusProvider) {
    return new NewsRepository(searchSourceProvider.get(), localSourceProvider.get(), cacheProvider.get(), rxBusProvider.get());
  }

  public static SearchRepositoryFactory of(
      javax.inject.Provider<LocalCardSource> searchSourceProvider,
      javax.inject.Provider<NewsEventsClient> localSourceProvider, javax.inject.Provider<AnalyticsManager> cacheProvider,
      javax.inject.Provider<RxBus> rxBusProvider) {
    return new SearchRepositoryFactory(searchSourceProvider, localSourceProvider, cacheProvider, rxBusProvider);
  }
}
