package com.lorvetro.mini.app.customcard.data;

import b.a.b_2;

import com.lorvetro.mini.app.database.AppDatabase;

/**
 * Dependency-injection factory for RelevancyRepository; it creates a fresh repository from the
 * provider on every get().
 */
public final class RelevancyRepositoryFactory implements b_2<RelevancyRepository> {
  private final javax.a.a_2<AppDatabase> reasonDbProvider;

  @Override
  public RelevancyRepository b() {
    return get();
  }

  public RelevancyRepositoryFactory(javax.a.a_2<AppDatabase> reasonDbProvider) {
    this.reasonDbProvider = reasonDbProvider;
  }

  public RelevancyRepository get() {
    return provideInstance(reasonDbProvider);
  }

  public static RelevancyRepository provideInstance(javax.a.a_2<AppDatabase> reasonDbProvider) {
    return new RelevancyRepository(reasonDbProvider.b());
  }

  public static RelevancyRepositoryFactory create(javax.a.a_2<AppDatabase> reasonDbProvider) {
    return new RelevancyRepositoryFactory(reasonDbProvider);
  }
}
