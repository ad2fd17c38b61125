package com.lorvetro.mini.app.repository;

import android.content.Context;

import b.a.b_2;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.DocumentRepository;
import com.lorvetro.mini.app.customcard.data.ListItemStore;

/**
 * Builds NewsRepository2 from providers. Every call to b() produces a new instance rather than
 * reusing one.
 */
public final class NewsRepositoryFactory implements b_2<NewsRepository2> {
  private final javax.a.a_2<DocumentRepository> localStoreProvider;

  private final javax.a.a_2<ListItemStore> remoteSourceProvider;

  private final javax.a.a_2<AppPreferences> prefsProvider;

  private final javax.a.a_2<FeedRepository> newsFilterProvider;

  private final javax.a.a_2<NewsRepository> bookmarkDaoProvider;

  private final javax.a.a_2<FeedItemRepository> likedDaoProvider;

  private final javax.a.a_2<NewsSyncManager> inboxDaoProvider;

  private final javax.a.a_2<ContentRepository> newsApiProvider;

  private final javax.a.a_2<GlobalDataRepository> cacheCleanerProvider;

  private final javax.a.a_2<UserDataRepository> userApiProvider;

  private final javax.a.a_2<NewsDataLoader> newsMapperProvider;

  private final javax.a.a_2<Context> contextProvider;

  private final javax.a.a_2<RxBus> eventBusProvider;

  public NewsRepositoryFactory(
      javax.a.a_2<DocumentRepository> localStoreProvider,
      javax.a.a_2<ListItemStore> remoteSourceProvider,
      javax.a.a_2<AppPreferences> prefsProvider,
      javax.a.a_2<FeedRepository> newsFilterProvider,
      javax.a.a_2<NewsRepository> bookmarkDaoProvider,
      javax.a.a_2<FeedItemRepository> likedDaoProvider,
      javax.a.a_2<NewsSyncManager> inboxDaoProvider,
      javax.a.a_2<ContentRepository> newsApiProvider,
      javax.a.a_2<GlobalDataRepository> cacheCleanerProvider,
      javax.a.a_2<UserDataRepository> userApiProvider,
      javax.a.a_2<NewsDataLoader> newsMapperProvider,
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<RxBus> eventBusProvider) {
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

  /**
   * Calls b() on every provider at this point, so dependencies are resolved when an instance is
   * built, not when the factory is created.
   */
  public NewsRepository2 createInstance() {
    return newInstance(localStoreProvider, remoteSourceProvider, prefsProvider, newsFilterProvider, bookmarkDaoProvider, likedDaoProvider, inboxDaoProvider, newsApiProvider, cacheCleanerProvider, userApiProvider, newsMapperProvider, contextProvider, eventBusProvider);
  }

  @Override
  public Object b() {
    return createInstance();
  }

  /**
   * Calls b() on each provider once and passes the results in the same order as the
   * NewsRepository2 constructor. Keep both orders in step when adding a dependency.
   */
  public static NewsRepository2 newInstance(
      javax.a.a_2<DocumentRepository> localStoreProvider,
      javax.a.a_2<ListItemStore> remoteSourceProvider,
      javax.a.a_2<AppPreferences> prefsProvider,
      javax.a.a_2<FeedRepository> newsFilterProvider,
      javax.a.a_2<NewsRepository> bookmarkDaoProvider,
      javax.a.a_2<FeedItemRepository> likedDaoProvider,
      javax.a.a_2<NewsSyncManager> inboxDaoProvider,
      javax.a.a_2<ContentRepository> newsApiProvider,
      javax.a.a_2<GlobalDataRepository> cacheCleanerProvider,
      javax.a.a_2<UserDataRepository> userApiProvider,
      javax.a.a_2<NewsDataLoader> newsMapperProvider,
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<RxBus> eventBusProvider) {
    return new NewsRepository2(localStoreProvider.b(), remoteSourceProvider.b(), prefsProvider.b(), newsFilterProvider.b(), bookmarkDaoProvider.b(), likedDaoProvider.b(), inboxDaoProvider.b(), newsApiProvider.b(), cacheCleanerProvider.b(), userApiProvider.b(), newsMapperProvider.b(), contextProvider.b(), eventBusProvider.b());
  }

  /**
   * Only stores the providers. None of them is called until createInstance or b() runs.
   */
  public static NewsRepositoryFactory create(
      javax.a.a_2<DocumentRepository> localStoreProvider,
      javax.a.a_2<ListItemStore> remoteSourceProvider,
      javax.a.a_2<AppPreferences> prefsProvider,
      javax.a.a_2<FeedRepository> newsFilterProvider,
      javax.a.a_2<NewsRepository> bookmarkDaoProvider,
      javax.a.a_2<FeedItemRepository> likedDaoProvider,
      javax.a.a_2<NewsSyncManager> inboxDaoProvider,
      javax.a.a_2<ContentRepository> newsApiProvider,
      javax.a.a_2<GlobalDataRepository> cacheCleanerProvider,
      javax.a.a_2<UserDataRepository> userApiProvider,
      javax.a.a_2<NewsDataLoader> newsMapperProvider,
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<RxBus> eventBusProvider) {
    return new NewsRepositoryFactory(localStoreProvider, remoteSourceProvider, prefsProvider, newsFilterProvider, bookmarkDaoProvider, likedDaoProvider, inboxDaoProvider, newsApiProvider, cacheCleanerProvider, userApiProvider, newsMapperProvider, contextProvider, eventBusProvider);
  }
}
