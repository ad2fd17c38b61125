/*
 * Dagger-style factory that builds an AdvertisingIdLoader from two providers, one for
 * AppPreferences and one for AnalyticsManager.
 */
package com.lorvetro.mini.app.cache;

import com.lorvetro.mini.app.analytics.AnalyticsManager;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class AdvertisingIdLoaderFactory implements Factory<AdvertisingIdLoader> {
  /**
   * Supplies the AppPreferences passed as the loader's first constructor argument.
   */
  private final Provider<AppPreferences> contextProvider;

  private final Provider<AnalyticsManager> prefsProvider;

  public AdvertisingIdLoaderFactory(
      Provider<AppPreferences> contextProvider, Provider<AnalyticsManager> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AdvertisingIdLoader get() {
    return newInstance(contextProvider, prefsProvider);
  }

  public static AdvertisingIdLoader newInstance(
      Provider<AppPreferences> contextProvider, Provider<AnalyticsManager> prefsProvider) {
    // Pulls a value from each provider on every call, so each get() yields a new loader holding
    // whatever the providers return at that moment.
    return new AdvertisingIdLoader(contextProvider.get(), prefsProvider.get());
  }

  public static AdvertisingIdLoaderFactory create(
      Provider<AppPreferences> contextProvider, Provider<AnalyticsManager> prefsProvider) {
    return new AdvertisingIdLoaderFactory(contextProvider, prefsProvider);
  }
}
