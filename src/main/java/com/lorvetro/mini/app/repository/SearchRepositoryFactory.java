package com.lorvetro.mini.app.repository;

import b.a.b_2;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.LocalCardSource;
import com.lorvetro.mini.app.api.facade.NewsEventsClient;

/**
 * Produces NewsRepository, not a search repository. Field names do not match their types:
 * searchSourceProvider supplies LocalCardSource, localSourceProvider supplies NewsEventsClient,
 * and cacheProvider supplies AnalyticsManager.
 */
public final class SearchRepositoryFactory implements b_2<NewsRepository> {
  private final javax.a.a_2<LocalCardSource> searchSourceProvider;

  private final javax.a.a_2<NewsEventsClient> localSourceProvider;

  private final javax.a.a_2<AnalyticsManager> cacheProvider;

  private final javax.a.a_2<RxBus> rxBusProvider;

  public SearchRepositoryFactory(javax.a.a_2<LocalCardSource> searchSourceProvider,
      javax.a.a_2<NewsEventsClient> localSourceProvider, javax.a.a_2<AnalyticsManager> cacheProvider,
      javax.a.a_2<RxBus> rxBusProvider) {
    this.searchSourceProvider = searchSourceProvider;
    this.localSourceProvider = localSourceProvider;
    this.cacheProvider = cacheProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public NewsRepository b() {
    return create();
  }

  public NewsRepository create() {
    return createState(searchSourceProvider, localSourceProvider, cacheProvider, rxBusProvider);
  }

  public static NewsRepository createState(
      javax.a.a_2<LocalCardSource> searchSourceProvider,
      javax.a.a_2<NewsEventsClient> localSourceProvider, javax.a.a_2<AnalyticsManager> cacheProvider,
      javax.a.a_2<RxBus> rxBusProvider) {
    // Providers are read at call time in the NewsRepository constructor's order. Each call builds
    // a new instance.
    return new NewsRepository(searchSourceProvider.b(), localSourceProvider.b(), cacheProvider.b(), rxBusProvider.b());
  }

  /**
   * Only stores the providers. Nothing is read until create is called.
   */
  public static SearchRepositoryFactory of(
      javax.a.a_2<LocalCardSource> searchSourceProvider,
      javax.a.a_2<NewsEventsClient> localSourceProvider, javax.a.a_2<AnalyticsManager> cacheProvider,
      javax.a.a_2<RxBus> rxBusProvider) {
    return new SearchRepositoryFactory(searchSourceProvider, localSourceProvider, cacheProvider, rxBusProvider);
  }
}
