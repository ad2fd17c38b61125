/*
 * Dagger factory that builds a new LocalCardSource on every get() from the AppDatabase its
 * provider returns at that moment. create wraps the provider, and provideInstance is the static
 * step get() delegates to, so callers can build one without a factory.
 */
package com.lorvetro.mini.app.customcard.data;

import dagger.internal.Factory;

import com.lorvetro.mini.app.database.AppDatabase;

public final class TaskFactory implements Factory<LocalCardSource> {
  private final javax.inject.Provider<AppDatabase> usersDbProvider;

  public TaskFactory(javax.inject.Provider<AppDatabase> usersDbProvider) {
    this.usersDbProvider = usersDbProvider;
  }

  public LocalCardSource get() {
    return provideInstance(usersDbProvider);
  }

  public static LocalCardSource provideInstance(javax.inject.Provider<AppDatabase> usersDbProvider) {
    return new LocalCardSource(usersDbProvider.get());
  }

  public static TaskFactory create(javax.inject.Provider<AppDatabase> usersDbProvider) {
    return new TaskFactory(usersDbProvider);
  }
}
