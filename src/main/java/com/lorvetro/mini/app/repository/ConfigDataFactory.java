/*
 * Builds SearchRepository objects for dependency injection by resolving six providers and passing
 * their values to the repository constructor. The providers are kept unresolved until get or
 * create runs, and every call resolves all six again. Whether two repositories share a dependency
 * therefore depends only on how each provider is scoped. createFactory wraps a set of providers in
 * a factory, and the static newInstance is the one construction path that get and create both
 * reach.
 */
package com.lorvetro.mini.app.repository;

import dagger.internal.Factory;

import com.lorvetro.mini.app.api.facade.SearchClient;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.customcard.data.ListItemStore;
import com.lorvetro.mini.app.customcard.data.SettingsRepository;

import javax.inject.Provider;

public final class ConfigDataFactory implements Factory<SearchRepository> {
  /**
   * Each field holds a provider rather than a value, so building the factory fetches nothing;
   * values are fetched only when a repository is requested.
   */
  private final Provider<SearchClient> viewProvider;

  private final Provider<SettingsRepository> dbProvider;

  private final Provider<FeedRepository> bookmarkProvider;

  private final Provider<ListItemStore> newsProvider;

  private final Provider<AppPreferences> prefsProvider;

  private final Provider<NewsDataLoader> feedProvider;

  public ConfigDataFactory(
      Provider<SearchClient> viewProvider,
      Provider<SettingsRepository> dbProvider,
      Provider<FeedRepository> bookmarkProvider,
      Provider<ListItemStore> newsProvider,
      Provider<AppPreferences> prefsProvider,
      Provider<NewsDataLoader> feedProvider) {
    this.viewProvider = viewProvider;
    this.dbProvider = dbProvider;
    this.bookmarkProvider = bookmarkProvider;
    this.newsProvider = newsProvider;
    this.prefsProvider = prefsProvider;
    this.feedProvider = feedProvider;
  }

  /**
   * get delegates to create so that Factory callers and direct callers share one construction
   * path.
   */
  @Override
  public SearchRepository get() {
    return create();
  }

  public SearchRepository create() {
    return newInstance(
        viewProvider, dbProvider, bookmarkProvider, newsProvider, prefsProvider, feedProvider);
  }

  public static ConfigDataFactory createFactory(
      Provider<SearchClient> viewProvider,
      Provider<SettingsRepository> dbProvider,
      Provider<FeedRepository> bookmarkProvider,
      Provider<ListItemStore> newsProvider,
      Provider<AppPreferences> prefsProvider,
      Provider<NewsDataLoader> feedProvider) {
    return new ConfigDataFactory(
        viewProvider, dbProvider, bookmarkProvider, newsProvider, prefsProvider, feedProvider);
  }

  /**
   * Calls get on each provider in the same order as the SearchRepository constructor parameters,
   * so each argument position receives the value of its matching provider.
   */
  public static SearchRepository newInstance(
      Provider<SearchClient> viewProvider,
      Provider<SettingsRepository> dbProvider,
      Provider<FeedRepository> bookmarkProvider,
      Provider<ListItemStore> newsProvider,
      Provider<AppPreferences> prefsProvider,
      Provider<NewsDataLoader> feedProvider) {
    return new SearchRepository(
        viewProvider.get(),
        dbProvider.get(),
        bookmarkProvider.get(),
        newsProvider.get(),
        prefsProvider.get(),
        feedProvider.get());
  }
}
