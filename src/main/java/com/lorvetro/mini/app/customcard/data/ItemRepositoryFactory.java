/*
 * Dagger factory that builds a new ItemRepository on every get() from the AppDatabase its provider
 * returns at that moment. create wraps the provider, and provideInstance is the static step get()
 * delegates to.
 */
package com.lorvetro.mini.app.customcard.data;

import dagger.internal.Factory;

import com.lorvetro.mini.app.database.AppDatabase;

public final class ItemRepositoryFactory implements Factory<ItemRepository> {
  private final javax.inject.Provider<AppDatabase> reasonDbProvider;

  public ItemRepositoryFactory(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    this.reasonDbProvider = reasonDbProvider;
  }

  public ItemRepository get() {
    return provideInstance(reasonDbProvider);
  }

  public static ItemRepository provideInstance(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    return new ItemRepository(reasonDbProvider.get());
  }

  public static ItemRepositoryFactory create(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    return new ItemRepositoryFactory(reasonDbProvider);
  }
}
