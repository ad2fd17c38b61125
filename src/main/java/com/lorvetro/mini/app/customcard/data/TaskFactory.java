package com.lorvetro.mini.app.customcard.data;

import b.a.b_2;

import com.lorvetro.mini.app.database.AppDatabase;

/**
 * Dependency-injection factory that builds a new LocalCardSource from usersDbProvider on each
 * get().
 */
public final class TaskFactory implements b_2<LocalCardSource> {
  private final javax.a.a_2<AppDatabase> usersDbProvider;

  @Override
  public LocalCardSource b() {
    return get();
  }

  public TaskFactory(javax.a.a_2<AppDatabase> usersDbProvider) {
    this.usersDbProvider = usersDbProvider;
  }

  public LocalCardSource get() {
    return provideInstance(usersDbProvider);
  }

  public static LocalCardSource provideInstance(javax.a.a_2<AppDatabase> usersDbProvider) {
    return new LocalCardSource(usersDbProvider.b());
  }

  public static TaskFactory create(javax.a.a_2<AppDatabase> usersDbProvider) {
    return new TaskFactory(usersDbProvider);
  }
}
