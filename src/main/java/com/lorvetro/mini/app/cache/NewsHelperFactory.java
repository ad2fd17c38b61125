/*
 * Dagger-style factory for NewsHelper that holds providers for preferences, the content, feed and
 * custom card repositories, and the RxBus. Each get() calls every provider and builds a new
 * helper, whose constructor immediately starts its background event subscription.
 */
package com.lorvetro.mini.app.cache;

import com.lorvetro.mini.app.repository.ContentRepository;
import com.lorvetro.mini.app.repository.CustomCardRepository;
import com.lorvetro.mini.app.repository.FeedRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class NewsHelperFactory implements Factory<NewsHelper> {
  /**
   * Supplies the AppPreferences that NewsHelper reads tenant and region from for tag lookups.
   */
  private final Provider<AppPreferences> settingsProvider;

  private final Provider<ContentRepository> newsStoreProvider;

  private final Provider<FeedRepository> newsRepoProvider;

  private final Provider<CustomCardRepository> userCacheProvider;

  private final Provider<RxBus> eventBusProvider;

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public NewsHelperFactory(
      Provider<AppPreferences> settingsProvider,
      Provider<ContentRepository> newsStoreProvider,
      Provider<FeedRepository> newsRepoProvider,
      Provider<CustomCardRepository> userCacheProvider,
      Provider<RxBus> eventBusProvider) {
    this.settingsProvider = settingsProvider;
    this.newsStoreProvider = newsStoreProvider;
    this.newsRepoProvider = newsRepoProvider;
    this.userCacheProvider = userCacheProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public NewsHelper get() {
    return newInstance(
        settingsProvider, newsStoreProvider, newsRepoProvider, userCacheProvider, eventBusProvider);
  }

  public static NewsHelper newInstance(
      Provider<AppPreferences> settingsProvider,
      Provider<ContentRepository> newsStoreProvider,
      Provider<FeedRepository> newsRepoProvider,
      Provider<CustomCardRepository> userCacheProvider,
      Provider<RxBus> eventBusProvider) {
    // Argument order follows the NewsHelper constructor: settings, news store, feed repository,
    // user cache, then event bus. Because the constructor subscribes at once, every call leaves a
    // new live subscription.
    return new NewsHelper(
        settingsProvider.get(),
        newsStoreProvider.get(),
        newsRepoProvider.get(),
        userCacheProvider.get(),
        eventBusProvider.get());
  }

  /**
   * Static entry point that wraps the providers without calling them.
   */
  public static NewsHelperFactory create(
      Provider<AppPreferences> settingsProvider,
      Provider<ContentRepository> newsStoreProvider,
      Provider<FeedRepository> newsRepoProvider,
      Provider<CustomCardRepository> userCacheProvider,
      Provider<RxBus> eventBusProvider) {
    return new NewsHelperFactory(
        settingsProvider,
        newsStoreProvider,
        newsRepoProvider,
        userCacheProvider,
        eventBusProvider);
  }
}
