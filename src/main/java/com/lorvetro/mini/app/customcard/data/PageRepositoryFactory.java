package com.lorvetro.mini.app.customcard.data;

import b.a.b_2;

import com.lorvetro.mini.app.database.AppDatabase;

/**
 * Dependency-injection factory for PageRepository; get() returns a new repository on each call and
 * keeps no shared instance.
 */
public final class PageRepositoryFactory implements b_2<PageRepository> {
  private final javax.a.a_2<AppDatabase> reasonDbProvider;

  @Override
  public PageRepository b() {
    return get();
  }

  public PageRepositoryFactory(javax.a.a_2<AppDatabase> reasonDbProvider) {
    this.reasonDbProvider = reasonDbProvider;
  }

  public PageRepository get() {
    return provideInstance(reasonDbProvider);
  }

  public static PageRepository provideInstance(javax.a.a_2<AppDatabase> reasonDbProvider) {
    return new PageRepository(reasonDbProvider.b());
  }

  public static PageRepositoryFactory create(javax.a.a_2<AppDatabase> reasonDbProvider) {
    return new PageRepositoryFactory(reasonDbProvider);
  }
}
