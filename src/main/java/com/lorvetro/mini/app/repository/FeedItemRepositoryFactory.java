/*
 * Dagger factory that builds a FeedItemRepository by calling get once on each of its three
 * providers every time an instance is requested. Nothing is cached here, so whether repeated calls
 * share dependencies depends on the providers.
 */
package com.lorvetro.mini.app.repository;

import dagger.internal.Factory;

import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.ArticleLocalSource;

import javax.inject.Provider;

public final class FeedItemRepositoryFactory implements Factory<FeedItemRepository> {
  private final Provider<ArticleLocalSource> feedApiProvider;
  private final Provider<ContentRepository> feedItemStoreProvider;
  private final Provider<RxBus> apiServiceProvider;

  public FeedItemRepositoryFactory(
      Provider<ArticleLocalSource> feedApiProvider,
      Provider<ContentRepository> feedItemStoreProvider,
      Provider<RxBus> apiServiceProvider) {
    this.feedApiProvider = feedApiProvider;
    this.feedItemStoreProvider = feedItemStoreProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Each call builds a new repository through createInstance.
   */
  @Override
  public FeedItemRepository get() {
    return createInstance();
  }

  public FeedItemRepository createInstance() {
    return newInstance(feedApiProvider, feedItemStoreProvider, apiServiceProvider);
  }

  /**
   * Providers are resolved in constructor argument order: article source, content store, then bus.
   */
  public static FeedItemRepository newInstance(
      Provider<ArticleLocalSource> feedApiProvider,
      Provider<ContentRepository> feedItemStoreProvider,
      Provider<RxBus> apiServiceProvider) {
    return new FeedItemRepository(
        feedApiProvider.get(), feedItemStoreProvider.get(), apiServiceProvider.get());
  }

  /**
   * Only wraps the providers, and nothing is resolved until get is called.
   */
  public static FeedItemRepositoryFactory createFactory(
      Provider<ArticleLocalSource> feedApiProvider,
      Provider<ContentRepository> feedItemStoreProvider,
      Provider<RxBus> apiServiceProvider) {
    return new FeedItemRepositoryFactory(feedApiProvider, feedItemStoreProvider, apiServiceProvider);
  }
}
