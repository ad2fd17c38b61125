/*
 * Supplies a DaoSession for the news database. get takes the application and AppPreferences from
 * their providers and passes them to NewsDatabaseHelper.createNewsDao, rejecting a null result.
 * Each call opens a new helper and session.
 */
package com.lorvetro.mini.app.di.module;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.dao.DaoSession;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsDaoFactory implements Factory<DaoSession> {
  private final Provider<InShortsApp> appProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public NewsDaoFactory(Provider<InShortsApp> appProvider, Provider<AppPreferences> appPreferencesProvider) {
    this.appProvider = appProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public DaoSession get() {
    return resolve(appProvider, appPreferencesProvider);
  }

  public static DaoSession resolve(
      Provider<InShortsApp> appProvider, Provider<AppPreferences> appPreferencesProvider) {
    // The application is fetched first, then the preferences. If the application provider throws
    // because getInstance() returned null, the preferences are never requested.
    return provideNewsDao(appProvider.get(), appPreferencesProvider.get());
  }

  public static NewsDaoFactory create(
      Provider<InShortsApp> appProvider, Provider<AppPreferences> appPreferencesProvider) {
    return new NewsDaoFactory(appProvider, appPreferencesProvider);
  }

  public static DaoSession provideNewsDao(InShortsApp inShortsApp, AppPreferences appPreferences) {
    return Preconditions.checkNotNull(
        NewsDatabaseHelper.createNewsDao(inShortsApp, appPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
