package com.lorvetro.mini.app.repository;

import b.a.b_2;

import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.ArticleLocalSource;

import javax.a.a_2;

/**
 * Each b() call builds a new FeedItemRepository from the three stored providers.
 */
public final class FeedItemRepositoryFactory implements b_2<FeedItemRepository> {
  private final a_2<ArticleLocalSource> feedApiProvider;
  private final a_2<ContentRepository> feedItemStoreProvider;
  private final a_2<RxBus> apiServiceProvider;

  public FeedItemRepositoryFactory(
      a_2<ArticleLocalSource> feedApiProvider,
      a_2<ContentRepository> feedItemStoreProvider,
      a_2<RxBus> apiServiceProvider) {
    this.feedApiProvider = feedApiProvider;
    this.feedItemStoreProvider = feedItemStoreProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public Object b() {
    return createInstance();
  }

  public FeedItemRepository createInstance() {
    return newInstance(feedApiProvider, feedItemStoreProvider, apiServiceProvider);
  }

  /**
   * Calls b() on each provider in the constructor's parameter order.
   */
  public static FeedItemRepository newInstance(
      a_2<ArticleLocalSource> feedApiProvider,
      a_2<ContentRepository> feedItemStoreProvider,
      a_2<RxBus> apiServiceProvider) {
    return new FeedItemRepository(
        feedApiProvider.b(), feedItemStoreProvider.b(), apiServiceProvider.b());
  }

  public static FeedItemRepositoryFactory createFactory(
      a_2<ArticleLocalSource> feedApiProvider,
      a_2<ContentRepository> feedItemStoreProvider,
      a_2<RxBus> apiServiceProvider) {
    return new FeedItemRepositoryFactory(feedApiProvider, feedItemStoreProvider, apiServiceProvider);
  }
}
