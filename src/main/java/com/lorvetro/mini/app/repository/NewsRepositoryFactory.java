/*
 * Builds NewsRepository2 objects for Dagger from thirteen javax.inject providers. get() goes
 * through createInstance to newInstance, which calls each provider's get() once and passes the
 * results to the constructor, so every get() returns a new repository; whether the dependencies
 * themselves are shared depends on the providers. create is the static way to obtain the factory.
 */
package com.lorvetro.mini.app.repository;

import android.content.Context;

import dagger.internal.Factory;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.DocumentRepository;
import com.lorvetro.mini.app.customcard.data.ListItemStore;

public final class NewsRepositoryFactory implements Factory<NewsRepository2> {
  private final javax.inject.Provider<DocumentRepository> localStoreProvider;

  private final javax.inject.Provider<ListItemStore> remoteSourceProvider;

  private final javax.inject.Provider<AppPreferences> prefsProvider;

  private final javax.inject.Provider<FeedRepository> newsFilterProvider;

  private final javax.inject.Provider<NewsRepository> bookmarkDaoProvider;

  private final javax.inject.Provider<FeedItemRepository> likedDaoProvider;

  private final javax.inject.Provider<NewsSyncManager> inboxDaoProvider;

  private final javax.inject.Provider<ContentRepository> newsApiProvider;

  private final javax.inject.Provider<GlobalDataRepository> cacheCleanerProvider;

  private final javax.inject.Provider<UserDataRepository> userApiProvider;

  private final javax.inject.Provider<NewsDataLoader> newsMapperProvider;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<RxBus> eventBusProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get().
   */
  public NewsRepositoryFactory(
      javax.inject.Provider<DocumentRepository> localStoreProvider,
      javax.inject.Provider<ListItemStore> remoteSourceProvider,
      javax.inject.Provider<AppPreferences> prefsProvider,
      javax.inject.Provider<FeedRepository> newsFilterProvider,
      javax.inject.Provider<NewsRepository> bookmarkDaoProvider,
      javax.inject.Provider<FeedItemRepository> likedDaoProvider,
      javax.inject.Provider<NewsSyncManager> inboxDaoProvider,
      javax.inject.Provider<ContentRepository> newsApiProvider,
      javax.inject.Provider<GlobalDataRepository> cacheCleanerProvider,
      javax.inject.Provider<UserDataRepository> userApiProvider,
      javax.inject.Provider<NewsDataLoader> newsMapperProvider,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<RxBus> eventBusProvider) {
    this.localStoreProvider = localStoreProvider;
    this.remoteSourceProvider = remoteSourceProvider;
    this.prefsProvider = prefsProvider;
    this.newsFilterProvider = newsFilterProvider;
    this.bookmarkDaoProvider = bookmarkDaoProvider;
    this.likedDaoProvider = likedDaoProvider;
    this.inboxDaoProvider = inboxDaoProvider;
    this.newsApiProvider = newsApiProvider;
    this.cacheCleanerProvider = cacheCleanerProvider;
    this.userApiProvider = userApiProvider;
    this.newsMapperProvider = newsMapperProvider;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public NewsRepository2 createInstance() {
    return newInstance(localStoreProvider, remoteSourceProvider, prefsProvider, newsFilterProvider, bookmarkDaoProvider, likedDaoProvider, inboxDaoProvider, newsApiProvider, cacheCleanerProvider, userApiProvider, newsMapperProvider, contextProvider, eventBusProvider);
  }

  @Override
  public NewsRepository2 get() {
    return createInstance();
  }

  /**
   * Static, so a repository can be built from providers without a factory instance; every provider
   * is resolved at this point.
   */
  public static NewsRepository2 newInstance(
      javax.inject.Provider<DocumentRepository> localStoreProvider,
      javax.inject.Provider<ListItemStore> remoteSourceProvider,
      javax.inject.Provider<AppPreferences> prefsProvider,
      javax.inject.Provider<FeedRepository> newsFilterProvider,
      javax.inject.Provider<NewsRepository> bookmarkDaoProvider,
      javax.inject.Provider<FeedItemRepository> likedDaoProvider,
      javax.inject.Provider<NewsSyncManager> inboxDaoProvider,
      javax.inject.Provider<ContentRepository> newsApiProvider,
      javax.inject.Provider<GlobalDataRepository> cacheCleanerProvider,
      javax.inject.Provider<UserDataRepository> userApiProvider,
      javax.inject.Provider<NewsDataLoader> newsMapperProvider,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<RxBus> eventBusProvider) {
    // Arguments are positional and follow the NewsRepository2 constructor order, with the
    // preferences third after the remote source; keeping both in the same order is required when
    // either changes.
    return new NewsRepository2(localStoreProvider.get(), remoteSourceProvider.get(), prefsProvider.get(), newsFilterProvider.get(), bookmarkDaoProvider.get(), likedDaoProvider.get(), inboxDaoProvider.get(), newsApiProvider.get(), cacheCleanerProvider.get(), userApiProvider.get(), newsMapperProvider.get(), contextProvider.get(), eventBusProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor; no provider is called here.
   */
  public static NewsRepositoryFactory create(
      javax.inject.Provider<DocumentRepository> localStoreProvider,
      javax.inject.Provider<ListItemStore> remoteSourceProvider,
      javax.inject.Provider<AppPreferences> prefsProvider,
      javax.inject.Provider<FeedRepository> newsFilterProvider,
      javax.inject.Provider<NewsRepository> bookmarkDaoProvider,
      javax.inject.Provider<FeedItemRepository> likedDaoProvider,
      javax.inject.Provider<NewsSyncManager> inboxDaoProvider,
      javax.inject.Provider<ContentRepository> newsApiProvider,
      javax.inject.Provider<GlobalDataRepository> cacheCleanerProvider,
      javax.inject.Provider<UserDataRepository> userApiProvider,
      javax.inject.Provider<NewsDataLoader> newsMapperProvider,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<RxBus> eventBusProvider) {
    return new NewsRepositoryFactory(localStoreProvider, remoteSourceProvider, prefsProvider, newsFilterProvider, bookmarkDaoProvider, likedDaoProvider, inboxDaoProvider, newsApiProvider, cacheCleanerProvider, userApiProvider, newsMapperProvider, contextProvider, eventBusProvider);
  }
}
