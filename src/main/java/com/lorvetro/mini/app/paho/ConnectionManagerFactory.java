/*
 * Dagger-style factory that builds a ConnectionManager from six providers. Both get and create
 * build a new instance on every call and resolve each provider at that moment, so any sharing must
 * come from the providers themselves. The static newFactory and createInstance let wiring code
 * build a factory or a manager without holding a factory instance.
 */
package com.lorvetro.mini.app.paho;

import android.content.Context;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.NotificationHelper;
import com.lorvetro.mini.app.repository.FeedRepository2;
import com.lorvetro.mini.app.repository.RelevancyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionManagerFactory implements Factory<ConnectionManager> {
  private final Provider<ConnectionStore> storeProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FeedRepository2> databaseProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<RelevancyRepository> notificationDaggerProvider;

  public ConnectionManagerFactory(
      Provider<ConnectionStore> storeProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<Context> contextProvider,
      Provider<FeedRepository2> databaseProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<RelevancyRepository> notificationDaggerProvider) {
    this.storeProvider = storeProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.notificationDaggerProvider = notificationDaggerProvider;
  }

  @Override
  public ConnectionManager get() {
    // get delegates to create, so both paths build the same way.
    return create();
  }

  public ConnectionManager create() {
    return createInstance(
        storeProvider, preferencesProvider, contextProvider, databaseProvider, notificationHelperProvider,
        notificationDaggerProvider);
  }

  public static ConnectionManager createInstance(
      Provider<ConnectionStore> storeProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<Context> contextProvider,
      Provider<FeedRepository2> databaseProvider,
      Provider<NotificationHelper> notificationTrackerProvider,
      Provider<RelevancyRepository> notificationDaggerProvider) {
    // Arguments follow the ConnectionManager constructor's order: store, preferences, context,
    // repository, helper, relevancy repository. This call must change whenever that order does.
    return new ConnectionManager(
        storeProvider.get(),
        preferencesProvider.get(),
        contextProvider.get(),
        databaseProvider.get(),
        notificationTrackerProvider.get(),
        notificationDaggerProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get or create is called.
   */
  public static ConnectionManagerFactory newFactory(
      Provider<ConnectionStore> storeProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<Context> contextProvider,
      Provider<FeedRepository2> databaseProvider,
      Provider<NotificationHelper> notificationTrackerProvider,
      Provider<RelevancyRepository> notificationDaggerProvider) {
    return new ConnectionManagerFactory(
            storeProvider,
            preferencesProvider,
            contextProvider,
            databaseProvider,
            notificationTrackerProvider,
            notificationDaggerProvider);
  }
}
