/*
 * Dagger factory that builds a new PageRepository on every get() from the AppDatabase its provider
 * returns at that moment. create wraps the provider, and provideInstance is the static step get()
 * delegates to.
 */
package com.lorvetro.mini.app.customcard.data;

import dagger.internal.Factory;

import com.lorvetro.mini.app.database.AppDatabase;

public final class PageRepositoryFactory implements Factory<PageRepository> {
  private final javax.inject.Provider<AppDatabase> reasonDbProvider;

  public PageRepositoryFactory(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    this.reasonDbProvider = reasonDbProvider;
  }

  public PageRepository get() {
    return provideInstance(reasonDbProvider);
  }

  public static PageRepository provideInstance(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    return new PageRepository(reasonDbProvider.get());
  }

  public static PageRepositoryFactory create(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    return new PageRepositoryFactory(reasonDbProvider);
  }
}
