package com.lorvetro.mini.app.database;

import b.a.b_2;

import com.lorvetro.mini.app.database.dao.DaoSession;

public final class AppDatabaseFactory implements b_2<AppDatabase> {
  private final javax.a.a_2<DaoSession> daoSessionProvider;

  @Override
  public Object b() {
    return get();
  }

  public AppDatabaseFactory(javax.a.a_2<DaoSession> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  /**
   * Each call builds a new AppDatabase from the DaoSession the provider yields. Nothing is cached
   * in this class.
   */
  public AppDatabase get() {
    return provide(daoSessionProvider);
  }

  public static AppDatabase provide(javax.a.a_2<DaoSession> daoSessionProvider) {
    return new AppDatabase(daoSessionProvider.b());
  }

  public static AppDatabaseFactory create(javax.a.a_2<DaoSession> daoSessionProvider) {
    return new AppDatabaseFactory(daoSessionProvider);
  }
}
