package com.lorvetro.mini.app.repository;

import android.content.Context;

import b.a.b_2;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.api.facade.ContentClient;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;

/**
 * Every request builds a new ConfigDataRepository. Whether the UserDataRepository inside is shared
 * depends only on its provider.
 */
public final class SyncManagerFactory implements b_2<ConfigDataRepository> {
  private final javax.a.a_2<ContentClient> dataSourceProvider;

  private final javax.a.a_2<AppPreferences> prefsProvider;

  /**
   * These field names do not follow their types. cacheProvider yields AnalyticsManager,
   * settingsProvider yields FullPageAdsManager and apiProvider yields StackAdsManager.
   */
  private final javax.a.a_2<AnalyticsManager> cacheProvider;

  private final javax.a.a_2<FullPageAdsManager> settingsProvider;

  private final javax.a.a_2<StackAdsManager> apiProvider;

  private final javax.a.a_2<Context> contextProvider;

  private final javax.a.a_2<UserDataRepository> userDataRepositoryProvider;

  private final javax.a.a_2<RxBus> eventBusProvider;

  /**
   * Values are passed on by position. Keep this parameter order in line with the
   * ConfigDataRepository constructor.
   */
  public SyncManagerFactory(
      javax.a.a_2<ContentClient> dataSourceProvider,
      javax.a.a_2<AppPreferences> prefsProvider,
      javax.a.a_2<AnalyticsManager> cacheProvider,
      javax.a.a_2<FullPageAdsManager> settingsProvider,
      javax.a.a_2<StackAdsManager> apiProvider,
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<UserDataRepository> userDataRepositoryProvider,
      javax.a.a_2<RxBus> eventBusProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.prefsProvider = prefsProvider;
    this.cacheProvider = cacheProvider;
    this.settingsProvider = settingsProvider;
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * All eight providers are read again on every call.
   */
  public ConfigDataRepository get() {
    return new ConfigDataRepository(
        dataSourceProvider.b(),
        prefsProvider.b(),
        cacheProvider.b(),
        settingsProvider.b(),
        apiProvider.b(),
        contextProvider.b(),
        userDataRepositoryProvider.b(),
        eventBusProvider.b());
  }

  /**
   * Only keeps the providers; nothing is resolved here.
   */
  public static SyncManagerFactory create(
      javax.a.a_2<ContentClient> dataSourceProvider,
      javax.a.a_2<AppPreferences> prefsProvider,
      javax.a.a_2<AnalyticsManager> cacheProvider,
      javax.a.a_2<FullPageAdsManager> settingsProvider,
      javax.a.a_2<StackAdsManager> apiProvider,
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<UserDataRepository> userDataRepositoryProvider,
      javax.a.a_2<RxBus> eventBusProvider) {
    return new SyncManagerFactory(
        dataSourceProvider,
        prefsProvider,
        cacheProvider,
        settingsProvider,
        apiProvider,
        contextProvider,
        userDataRepositoryProvider,
        eventBusProvider);
  }

  /**
   * Proxies {@link ConfigDataRepository#ConfigDataRepository(ContentClient, AppPreferences, AnalyticsManager, FullPageAdsManager, StackAdsManager, Context, UserDataRepository, RxBus)}.
   */
  public static ConfigDataRepository newInstance(
      javax.a.a_2<ContentClient> dataSourceProvider,
      javax.a.a_2<AppPreferences> prefsProvider,
      javax.a.a_2<AnalyticsManager> cacheProvider,
      javax.a.a_2<FullPageAdsManager> settingsProvider,
      javax.a.a_2<StackAdsManager> apiProvider,
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<UserDataRepository> userDataRepositoryProvider,
      javax.a.a_2<RxBus> eventBusProvider) {
    // Resolves every provider at once, unlike create.
    return new ConfigDataRepository(
        dataSourceProvider.b(),
        prefsProvider.b(),
        cacheProvider.b(),
        settingsProvider.b(),
        apiProvider.b(),
        contextProvider.b(),
        userDataRepositoryProvider.b(),
        eventBusProvider.b());
  }

  /**
   * Creates a new instance on each call, the same as get().
   */
  @Override
  public ConfigDataRepository b() {
    return get();
  }
}
