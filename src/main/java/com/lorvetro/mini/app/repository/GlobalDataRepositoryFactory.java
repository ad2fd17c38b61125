package com.lorvetro.mini.app.repository;

import b.a.b_2;

import com.lorvetro.mini.app.cache.AppPreferences;

import javax.a.a_2;

/**
 * Each b() call builds a new GlobalDataRepository; no instance is kept here.
 */
public final class GlobalDataRepositoryFactory implements b_2<GlobalDataRepository> {
  /**
   * Only the providers are stored. b() is called on them when an instance is built, not when the
   * factory is constructed.
   */
  private final a_2<NewsSyncManager> articleCacheProvider;
  private final a_2<NewsRepository> imageCacheProvider;
  private final a_2<FeedItemRepository> feedItemRepositoryProvider;
  private final a_2<CustomCardRepository> thumbnailCacheProvider;
  private final a_2<FeedRepository2> articleStoreProvider;
  private final a_2<FeedRepository> refreshTrackerProvider;
  private final a_2<ContentRepository> feedItemStoreProvider;
  private final a_2<PollRepository> newsPageCacheProvider;
  private final a_2<UserDataRepository> notificationSenderProvider;
  private final a_2<AppPreferences> userPreferencesProvider;

  public GlobalDataRepositoryFactory(
      a_2<NewsSyncManager> articleCacheProvider,
      a_2<NewsRepository> imageCacheProvider,
      a_2<FeedItemRepository> feedItemRepositoryProvider,
      a_2<CustomCardRepository> thumbnailCacheProvider,
      a_2<FeedRepository2> articleStoreProvider,
      a_2<FeedRepository> refreshTrackerProvider,
      a_2<ContentRepository> feedItemStoreProvider,
      a_2<PollRepository> newsPageCacheProvider,
      a_2<UserDataRepository> notificationSenderProvider,
      a_2<AppPreferences> userPreferencesProvider) {
    this.articleCacheProvider = articleCacheProvider;
    this.imageCacheProvider = imageCacheProvider;
    this.feedItemRepositoryProvider = feedItemRepositoryProvider;
    this.thumbnailCacheProvider = thumbnailCacheProvider;
    this.articleStoreProvider = articleStoreProvider;
    this.refreshTrackerProvider = refreshTrackerProvider;
    this.feedItemStoreProvider = feedItemStoreProvider;
    this.newsPageCacheProvider = newsPageCacheProvider;
    this.notificationSenderProvider = notificationSenderProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Delegates to createInstance, so every call returns a separate instance.
   */
  @Override
  public Object b() {
    return createInstance();
  }

  public GlobalDataRepository createInstance() {
    return newInstance(
        articleCacheProvider,
        imageCacheProvider,
        feedItemRepositoryProvider,
        thumbnailCacheProvider,
        articleStoreProvider,
        refreshTrackerProvider,
        feedItemStoreProvider,
        newsPageCacheProvider,
        notificationSenderProvider,
        userPreferencesProvider);
  }

  /**
   * The b() results are passed in the constructor's parameter order. The ten types are all
   * distinct, so a swapped argument fails to compile.
   */
  public static GlobalDataRepository newInstance(
      a_2<NewsSyncManager> articleCacheProvider,
      a_2<NewsRepository> imageCacheProvider,
      a_2<FeedItemRepository> feedItemRepositoryProvider,
      a_2<CustomCardRepository> thumbnailCacheProvider,
      a_2<FeedRepository2> articleStoreProvider,
      a_2<FeedRepository> refreshTrackerProvider,
      a_2<ContentRepository> feedItemStoreProvider,
      a_2<PollRepository> newsPageCacheProvider,
      a_2<UserDataRepository> notificationSenderProvider,
      a_2<AppPreferences> userPreferencesProvider) {
    return new GlobalDataRepository(
        articleCacheProvider.b(),
        imageCacheProvider.b(),
        feedItemRepositoryProvider.b(),
        thumbnailCacheProvider.b(),
        articleStoreProvider.b(),
        refreshTrackerProvider.b(),
        feedItemStoreProvider.b(),
        newsPageCacheProvider.b(),
        notificationSenderProvider.b(),
        userPreferencesProvider.b());
  }

  /**
   * Only wraps the arguments; b() is not called on any of them here.
   */
  public static GlobalDataRepositoryFactory createFactory(
      a_2<NewsSyncManager> articleCacheProvider,
      a_2<NewsRepository> imageCacheProvider,
      a_2<FeedItemRepository> feedItemRepositoryProvider,
      a_2<CustomCardRepository> thumbnailCacheProvider,
      a_2<FeedRepository2> articleStoreProvider,
      a_2<FeedRepository> refreshTrackerProvider,
      a_2<ContentRepository> feedItemStoreProvider,
      a_2<PollRepository> newsPageCacheProvider,
      a_2<UserDataRepository> notificationSenderProvider,
      a_2<AppPreferences> userPreferencesProvider) {
    return new GlobalDataRepositoryFactory(
        articleCacheProvider,
        imageCacheProvider,
        feedItemRepositoryProvider,
        thumbnailCacheProvider,
        articleStoreProvider,
        refreshTrackerProvider,
        feedItemStoreProvider,
        newsPageCacheProvider,
        notificationSenderProvider,
        userPreferencesProvider);
  }
}
