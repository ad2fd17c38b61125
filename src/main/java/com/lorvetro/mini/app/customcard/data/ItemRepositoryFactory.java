package com.lorvetro.mini.app.customcard.data;

import b.a.b_2;

import com.lorvetro.mini.app.database.AppDatabase;

/**
 * Dependency-injection factory for ItemRepository; each get() call creates a new repository from
 * the provided database.
 */
public final class ItemRepositoryFactory implements b_2<ItemRepository> {
  private final javax.a.a_2<AppDatabase> reasonDbProvider;

  @Override
  public ItemRepository b() {
    return get();
  }

  public ItemRepositoryFactory(javax.a.a_2<AppDatabase> reasonDbProvider) {
    this.reasonDbProvider = reasonDbProvider;
  }

  public ItemRepository get() {
    return provideInstance(reasonDbProvider);
  }

  public static ItemRepository provideInstance(javax.a.a_2<AppDatabase> reasonDbProvider) {
    return new ItemRepository(reasonDbProvider.b());
  }

  public static ItemRepositoryFactory create(javax.a.a_2<AppDatabase> reasonDbProvider) {
    return new ItemRepositoryFactory(reasonDbProvider);
  }
}
