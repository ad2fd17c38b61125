/*
 * Builds ConfigDataRepository instances for Dagger from eight injected providers. The constructor
 * and create only store the providers, and nothing is resolved until get or newInstance runs. At
 * that point each provider's get is called in the order of the ConfigDataRepository constructor's
 * parameters, and the results are passed straight through. Every call yields a new repository
 * object; whether its dependencies are shared depends on how the providers are scoped.
 */
package com.lorvetro.mini.app.repository;

import android.content.Context;

import dagger.internal.Factory;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.api.facade.ContentClient;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;

public final class SyncManagerFactory implements Factory<ConfigDataRepository> {
  private final javax.inject.Provider<ContentClient> dataSourceProvider;

  private final javax.inject.Provider<AppPreferences> prefsProvider;

  private final javax.inject.Provider<AnalyticsManager> cacheProvider;

  private final javax.inject.Provider<FullPageAdsManager> settingsProvider;

  private final javax.inject.Provider<StackAdsManager> apiProvider;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<UserDataRepository> userDataRepositoryProvider;

  private final javax.inject.Provider<RxBus> eventBusProvider;

  public SyncManagerFactory(
      javax.inject.Provider<ContentClient> dataSourceProvider,
      javax.inject.Provider<AppPreferences> prefsProvider,
      javax.inject.Provider<AnalyticsManager> cacheProvider,
      javax.inject.Provider<FullPageAdsManager> settingsProvider,
      javax.inject.Provider<StackAdsManager> apiProvider,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<UserDataRepository> userDataRepositoryProvider,
      javax.inject.Provider<RxBus> eventBusProvider) {
    // The providers are stored as they are, so the order of these assignments has no effect;
    // nothing is resolved until get runs.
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
   * Resolves all eight providers on each call and returns a fresh ConfigDataRepository. Java
   * evaluates arguments left to right, so if one provider throws, the providers after it are not
   * resolved and no repository is built.
   */
  public ConfigDataRepository get() {
    return new ConfigDataRepository(
        dataSourceProvider.get(),
        prefsProvider.get(),
        cacheProvider.get(),
        settingsProvider.get(),
        apiProvider.get(),
        contextProvider.get(),
        userDataRepositoryProvider.get(),
        eventBusProvider.get());
  }

  /**
   * Equivalent to calling the constructor. It does no caching and no null check of the providers,
   * so a null provider only fails later, when get runs.
   */
  public static SyncManagerFactory create(
      javax.inject.Provider<ContentClient> dataSourceProvider,
      javax.inject.Provider<AppPreferences> prefsProvider,
      javax.inject.Provider<AnalyticsManager> cacheProvider,
      javax.inject.Provider<FullPageAdsManager> settingsProvider,
      javax.inject.Provider<StackAdsManager> apiProvider,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<UserDataRepository> userDataRepositoryProvider,
      javax.inject.Provider<RxBus> eventBusProvider) {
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
      javax.inject.Provider<ContentClient> dataSourceProvider,
      javax.inject.Provider<AppPreferences> prefsProvider,
      javax.inject.Provider<AnalyticsManager> cacheProvider,
      javax.inject.Provider<FullPageAdsManager> settingsProvider,
      javax.inject.Provider<StackAdsManager> apiProvider,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<UserDataRepository> userDataRepositoryProvider,
      javax.inject.Provider<RxBus> eventBusProvider) {
    // Unlike get, this needs no factory instance. It resolves each given provider once, in
    // constructor parameter order, and builds the repository directly.
    return new ConfigDataRepository(
        dataSourceProvider.get(),
        prefsProvider.get(),
        cacheProvider.get(),
        settingsProvider.get(),
        apiProvider.get(),
        contextProvider.get(),
        userDataRepositoryProvider.get(),
        eventBusProvider.get());
  }

}
