/*
 * Dagger factory that builds a new DigestLocalSource on every get() from the AppDatabase its
 * provider returns at that moment. create only wraps the provider, and provideInstance is the
 * static step get() delegates to.
 */
package com.lorvetro.mini.app.customcard.data;

import dagger.internal.Factory;

import com.lorvetro.mini.app.database.AppDatabase;

public final class DigestLocalSourceFactory implements Factory<DigestLocalSource> {
  private final javax.inject.Provider<AppDatabase> reasonDbProvider;

  public DigestLocalSourceFactory(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    this.reasonDbProvider = reasonDbProvider;
  }

  public DigestLocalSource get() {
    return provideInstance(reasonDbProvider);
  }

  public static DigestLocalSource provideInstance(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    return new DigestLocalSource(reasonDbProvider.get());
  }

  public static DigestLocalSourceFactory create(javax.inject.Provider<AppDatabase> reasonDbProvider) {
    return new DigestLocalSourceFactory(reasonDbProvider);
  }
}
