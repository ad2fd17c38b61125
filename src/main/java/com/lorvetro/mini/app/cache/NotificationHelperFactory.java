/*
 * Supplies NotificationHelper instances for Dagger by holding one javax.inject Provider per
 * constructor dependency and resolving them only when an instance is requested. Each get call
 * builds a new NotificationHelper, so any sharing or scoping of helpers has to come from whatever
 * uses this factory.
 */
package com.lorvetro.mini.app.cache;

import android.content.Context;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.repository.ContentRepository;
import com.lorvetro.mini.app.repository.CustomCardRepository;
import com.lorvetro.mini.app.repository.FeedRepository2;
import com.lorvetro.mini.app.repository.NewsSyncManager;
import com.lorvetro.mini.app.customcard.data.SearchHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHelperFactory implements Factory<NotificationHelper> {

  /**
   * The providers are kept unresolved, and nothing is fetched from them until get or newInstance
   * runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsManager> configProvider;

  private final Provider<AppPreferences> settingsProvider;

  private final Provider<ContentRepository> newsRepositoryProvider;

  private final Provider<CustomCardRepository> customCardRepositoryProvider;

  private final Provider<NewsSyncManager> readStatusStoreProvider;

  private final Provider<SearchHistory> shownIdStoreProvider;

  private final Provider<FeedRepository2> cardRepositoryProvider;

  private final Provider<NewsHelper> newsCacheStoreProvider;

  /**
   * Only stores the references; create is the static entry point that calls this.
   */
  public NotificationHelperFactory(final Provider<Context> contextProvider,
      final Provider<AnalyticsManager> configProvider,
      final Provider<AppPreferences> settingsProvider,
      final Provider<ContentRepository> newsRepositoryProvider,
      final Provider<CustomCardRepository> customCardRepositoryProvider,
      final Provider<NewsSyncManager> readStatusStoreProvider,
      final Provider<SearchHistory> shownIdStoreProvider,
      final Provider<FeedRepository2> cardRepositoryProvider,
      final Provider<NewsHelper> newsCacheStoreProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.customCardRepositoryProvider = customCardRepositoryProvider;
    this.readStatusStoreProvider = readStatusStoreProvider;
    this.shownIdStoreProvider = shownIdStoreProvider;
    this.cardRepositoryProvider = cardRepositoryProvider;
    this.newsCacheStoreProvider = newsCacheStoreProvider;
  }

  @Override
  public NotificationHelper get() {
    // Passes the providers themselves on to newInstance rather than already resolved values.
    return newInstance(contextProvider, configProvider, settingsProvider, newsRepositoryProvider,
        customCardRepositoryProvider, readStatusStoreProvider, shownIdStoreProvider, cardRepositoryProvider, newsCacheStoreProvider);
  }

  /**
   * Calls get on each provider in constructor order, so an unscoped provider can hand each new
   * helper a fresh dependency.
   */
  public static NotificationHelper newInstance(final Provider<Context> contextProvider,
      final Provider<AnalyticsManager> configProvider,
      final Provider<AppPreferences> settingsProvider,
      final Provider<ContentRepository> newsRepositoryProvider,
      final Provider<CustomCardRepository> customCardRepositoryProvider,
      final Provider<NewsSyncManager> readStatusStoreProvider,
      final Provider<SearchHistory> shownIdStoreProvider,
      final Provider<FeedRepository2> cardRepositoryProvider,
      final Provider<NewsHelper> newsCacheStoreProvider) {
    return new NotificationHelper(contextProvider.get(), configProvider.get(), settingsProvider.get(), newsRepositoryProvider.get(), customCardRepositoryProvider.get(), readStatusStoreProvider.get(), shownIdStoreProvider.get(), cardRepositoryProvider.get(), newsCacheStoreProvider.get());
  }

  /**
   * Wraps the same nine providers in a factory without resolving any of them.
   */
  public static NotificationHelperFactory create(final Provider<Context> contextProvider,
      final Provider<AnalyticsManager> configProvider,
      final Provider<AppPreferences> settingsProvider,
      final Provider<ContentRepository> newsRepositoryProvider,
      final Provider<CustomCardRepository> customCardRepositoryProvider,
      final Provider<NewsSyncManager> readStatusStoreProvider,
      final Provider<SearchHistory> shownIdStoreProvider,
      final Provider<FeedRepository2> cardRepositoryProvider,
      final Provider<NewsHelper> newsCacheStoreProvider) {
    return new NotificationHelperFactory(contextProvider, configProvider, settingsProvider, newsRepositoryProvider, customCardRepositoryProvider, readStatusStoreProvider, shownIdStoreProvider, cardRepositoryProvider, newsCacheStoreProvider);
  }
}
