/*
 * Dagger factory that builds an AppDatabase from a provided DaoSession. Both get and provide
 * construct a new instance on every call, so any sharing of one database object must come from the
 * scope of the enclosing component.
 */
package com.lorvetro.mini.app.database;

import dagger.internal.Factory;

import com.lorvetro.mini.app.database.dao.DaoSession;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
  private final javax.inject.Provider<DaoSession> daoSessionProvider;

  public AppDatabaseFactory(javax.inject.Provider<DaoSession> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  public AppDatabase get() {
    return provide(daoSessionProvider);
  }

  public static AppDatabase provide(javax.inject.Provider<DaoSession> daoSessionProvider) {
    return new AppDatabase(daoSessionProvider.get());
  }

  public static AppDatabaseFactory create(javax.inject.Provider<DaoSession> daoSessionProvider) {
    return new AppDatabaseFactory(daoSessionProvider);
  }
}
