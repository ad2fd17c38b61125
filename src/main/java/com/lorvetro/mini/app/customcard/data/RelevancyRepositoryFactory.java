/*
 * Dagger factory that builds a new RelevancyRepository on every get() from the AppDatabase its
 * provider returns at that moment, so repeat calls share a database only when the provider returns
 * the same one. create wraps the provider, and provideInstance is the static step get() uses.
 */
package com.lorvetro.mini.app.customcard.data;

import dagger.internal.Factory;

import com.lorvetro.mini.app.database.AppDatabase;

public final class RelevancyRepositoryFactory implements Factory<RelevancyRepository> {
  private final javax.inject.Provider<AppDatabase> reasonDbProvider;

  public RelevancyRepositoryFactory(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    this.reasonDbProvider = reasonDbProvider;
  }

  public RelevancyRepository get() {
    return provideInstance(reasonDbProvider);
  }

  public static RelevancyRepository provideInstance(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    return new RelevancyRepository(reasonDbProvider.get());
  }

  public static RelevancyRepositoryFactory create(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    return new RelevancyRepositoryFactory(reasonDbProvider);
  }
}
