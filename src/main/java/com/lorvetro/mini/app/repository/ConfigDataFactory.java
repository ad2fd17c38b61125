package com.lorvetro.mini.app.repository;

import b.a.b_2;

import com.lorvetro.mini.app.api.facade.SearchClient;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.customcard.data.ListItemStore;
import com.lorvetro.mini.app.customcard.data.SettingsRepository;

import javax.a.a_2;

/**
 * Builds a SearchRepository from six providers. They are stored as given and read only in
 * newInstance.
 */
public final class ConfigDataFactory implements b_2<SearchRepository> {
  private final a_2<SearchClient> viewProvider;

  private final a_2<SettingsRepository> dbProvider;

  private final a_2<FeedRepository> bookmarkProvider;

  private final a_2<ListItemStore> newsProvider;

  private final a_2<AppPreferences> prefsProvider;

  private final a_2<NewsDataLoader> feedProvider;

  public ConfigDataFactory(
      a_2<SearchClient> viewProvider,
      a_2<SettingsRepository> dbProvider,
      a_2<FeedRepository> bookmarkProvider,
      a_2<ListItemStore> newsProvider,
      a_2<AppPreferences> prefsProvider,
      a_2<NewsDataLoader> feedProvider) {
    this.viewProvider = viewProvider;
    this.dbProvider = dbProvider;
    this.bookmarkProvider = bookmarkProvider;
    this.newsProvider = newsProvider;
    this.prefsProvider = prefsProvider;
    this.feedProvider = feedProvider;
  }

  /**
   * Each call builds a new SearchRepository; no instance is cached here.
   */
  @Override
  public SearchRepository b() {
    return create();
  }

  public SearchRepository create() {
    return newInstance(
        viewProvider, dbProvider, bookmarkProvider, newsProvider, prefsProvider, feedProvider);
  }

  public static ConfigDataFactory createFactory(
      a_2<SearchClient> viewProvider,
      a_2<SettingsRepository> dbProvider,
      a_2<FeedRepository> bookmarkProvider,
      a_2<ListItemStore> newsProvider,
      a_2<AppPreferences> prefsProvider,
      a_2<NewsDataLoader> feedProvider) {
    return new ConfigDataFactory(
        viewProvider, dbProvider, bookmarkProvider, newsProvider, prefsProvider, feedProvider);
  }

  /**
   * Calls b() on each provider exactly once per repository, in parameter order. Whether
   * repositories share dependencies depends on what those providers return.
   */
  public static SearchRepository newInstance(
      a_2<SearchClient> viewProvider,
      a_2<SettingsRepository> dbProvider,
      a_2<FeedRepository> bookmarkProvider,
      a_2<ListItemStore> newsProvider,
      a_2<AppPreferences> prefsProvider,
      a_2<NewsDataLoader> feedProvider) {
    return new SearchRepository(
        viewProvider.b(),
        dbProvider.b(),
        bookmarkProvider.b(),
        newsProvider.b(),
        prefsProvider.b(),
        feedProvider.b());
  }
}
