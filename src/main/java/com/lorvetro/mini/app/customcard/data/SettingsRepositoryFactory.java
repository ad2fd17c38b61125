package com.lorvetro.mini.app.customcard.data;

import b.a.b_2;

import com.lorvetro.mini.app.database.AppDatabase;

/**
 * Dependency-injection factory for SettingsRepository; every get() builds a new repository from
 * the database the provider returns.
 */
public final class SettingsRepositoryFactory implements b_2<SettingsRepository> {
  private final javax.a.a_2<AppDatabase> reasonDbProvider;

  @Override
  public SettingsRepository b() {
    return get();
  }

  public SettingsRepositoryFactory(javax.a.a_2<AppDatabase> reasonDbProvider) {
    this.reasonDbProvider = reasonDbProvider;
  }

  public SettingsRepository get() {
    return provideInstance(reasonDbProvider);
  }

  public static SettingsRepository provideInstance(javax.a.a_2<AppDatabase> reasonDbProvider) {
    return new SettingsRepository(reasonDbProvider.b());
  }

  public static SettingsRepositoryFactory create(javax.a.a_2<AppDatabase> reasonDbProvider) {
    return new SettingsRepositoryFactory(reasonDbProvider);
  }
}
