/*
 * Dagger factory for GlobalDataRepository that holds one provider per constructor argument, ten in
 * all. Each get call resolves every provider once and passes the results to a new repository, so
 * this class keeps no instance between calls. Whether two repositories share dependencies such as
 * AppPreferences depends only on how those providers were bound. The static helpers let callers
 * build a repository or a factory straight from providers without holding a factory instance
 * first.
 */
package com.lorvetro.mini.app.repository;

import dagger.internal.Factory;

import com.lorvetro.mini.app.cache.AppPreferences;

import javax.inject.Provider;

public final class GlobalDataRepositoryFactory implements Factory<GlobalDataRepository> {
  /**
   * Provider fields keep the constructor's argument order so newInstance can pass them through one
   * by one.
   */
  private final Provider<NewsSyncManager> articleCacheProvider;
  private final Provider<NewsRepository> imageCacheProvider;
  private final Provider<FeedItemRepository> feedItemRepositoryProvider;
  private final Provider<CustomCardRepository> thumbnailCacheProvider;
  private final Provider<FeedRepository2> articleStoreProvider;
  private final Provider<FeedRepository> refreshTrackerProvider;
  private final Provider<ContentRepository> feedItemStoreProvider;
  private final Provider<PollRepository> newsPageCacheProvider;
  private final Provider<UserDataRepository> notificationSenderProvider;
  private final Provider<AppPreferences> userPreferencesProvider;

  /**
   * Only stores the providers. No dependency is created until get or createInstance runs.
   */
  public GlobalDataRepositoryFactory(
      Provider<NewsSyncManager> articleCacheProvider,
      Provider<NewsRepository> imageCacheProvider,
      Provider<FeedItemRepository> feedItemRepositoryProvider,
      Provider<CustomCardRepository> thumbnailCacheProvider,
      Provider<FeedRepository2> articleStoreProvider,
      Provider<FeedRepository> refreshTrackerProvider,
      Provider<ContentRepository> feedItemStoreProvider,
      Provider<PollRepository> newsPageCacheProvider,
      Provider<UserDataRepository> notificationSenderProvider,
      Provider<AppPreferences> userPreferencesProvider) {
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
   * Each call builds a new repository by delegating to createInstance.
   */
  @Override
  public GlobalDataRepository get() {
    return createInstance();
  }

  /**
   * Passes the stored providers to newInstance in declaration order.
   */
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
   * Calls get on each provider in constructor argument order, from articleCacheProvider down to
   * userPreferencesProvider. Because the arguments are positional, any reordering here must match
   * GlobalDataRepository's constructor, or dependencies of the same type would be swapped without
   * a compile error.
   */
  public static GlobalDataRepository newInstance(
      Provider<NewsSyncManager> articleCacheProvider,
      Provider<NewsRepository> imageCacheProvider,
      Provider<FeedItemRepository> feedItemRepositoryProvider,
      Provider<CustomCardRepository> thumbnailCacheProvider,
      Provider<FeedRepository2> articleStoreProvider,
      Provider<FeedRepository> refreshTrackerProvider,
      Provider<ContentRepository> feedItemStoreProvider,
      Provider<PollRepository> newsPageCacheProvider,
      Provider<UserDataRepository> notificationSenderProvider,
      Provider<AppPreferences> userPreferencesProvider) {
    return new GlobalDataRepository(
        articleCacheProvider.get(),
        imageCacheProvider.get(),
        feedItemRepositoryProvider.get(),
        thumbnailCacheProvider.get(),
        articleStoreProvider.get(),
        refreshTrackerProvider.get(),
        feedItemStoreProvider.get(),
        newsPageCacheProvider.get(),
        notificationSenderProvider.get(),
        userPreferencesProvider.get());
  }

  /**
   * Wraps the providers in a new factory without resolving any of them.
   */
  public static GlobalDataRepositoryFactory createFactory(
      Provider<NewsSyncManager> articleCacheProvider,
      Provider<NewsRepository> imageCacheProvider,
      Provider<FeedItemRepository> feedItemRepositoryProvider,
      Provider<CustomCardRepository> thumbnailCacheProvider,
      Provider<FeedRepository2> articleStoreProvider,
      Provider<FeedRepository> refreshTrackerProvider,
      Provider<ContentRepository> feedItemStoreProvider,
      Provider<PollRepository> newsPageCacheProvider,
      Provider<UserDataRepository> notificationSenderProvider,
      Provider<AppPreferences> userPreferencesProvider) {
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
