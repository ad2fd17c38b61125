package com.lorvetro.mini.app.customcard.data;

import b.a.b_2;

import com.lorvetro.mini.app.database.AppDatabase;

/**
 * Dependency-injection factory for DigestLocalSource; get() builds a new instance on every call,
 * since nothing is cached here.
 */
public final class DigestLocalSourceFactory implements b_2<DigestLocalSource> {
  private final javax.a.a_2<AppDatabase> reasonDbProvider;

  @Override
  public DigestLocalSource b() {
    return get();
  }

  public DigestLocalSourceFactory(javax.a.a_2<AppDatabase> reasonDbProvider) {
    this.reasonDbProvider = reasonDbProvider;
  }

  public DigestLocalSource get() {
    return provideInstance(reasonDbProvider);
  }

  /**
   * Reads the database from the provider each time, so every source gets whatever AppDatabase the
   * provider hands out at that moment.
   */
  public static DigestLocalSource provideInstance(javax.a.a_2<AppDatabase> reasonDbProvider) {
    return new DigestLocalSource(reasonDbProvider.b());
  }

  public static DigestLocalSourceFactory create(javax.a.a_2<AppDatabase> reasonDbProvider) {
    return new DigestLocalSourceFactory(reasonDbProvider);
  }
}
