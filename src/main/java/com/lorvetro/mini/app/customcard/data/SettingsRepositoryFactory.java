/*
 * Dagger factory that builds a new SettingsRepository on every get() from the AppDatabase its
 * provider returns at that moment, so repeat calls share a database only when the provider returns
 * the same one. create wraps the provider, and provideInstance is the static step get() uses.
 */
package com.lorvetro.mini.app.customcard.data;

import dagger.internal.Factory;

import com.lorvetro.mini.app.database.AppDatabase;

public final class SettingsRepositoryFactory implements Factory<SettingsRepository> {
  private final javax.inject.Provider<AppDatabase> reasonDbProvider;

  public SettingsRepositoryFactory(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    this.reasonDbProvider = reasonDbProvider;
  }

  public SettingsRepository get() {
    return provideInstance(reasonDbProvider);
  }

  public static SettingsRepository provideInstance(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    return new SettingsRepository(reasonDbProvider.get());
  }

  public static SettingsRepositoryFactory create(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    return new SettingsRepositoryFactory(reasonDbProvider);
  }
}
