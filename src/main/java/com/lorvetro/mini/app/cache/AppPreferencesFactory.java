package com.lorvetro.mini.app.cache;

import android.content.Context;

import b.a.b_2;

/**
 * Builds a new AppPreferences on every request; no instance is cached.
 */
public final class AppPreferencesFactory implements b_2<AppPreferences> {
  private final javax.a.a_2<Context> contextProvider;

  public AppPreferencesFactory(javax.a.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object b() {
    return newInstance();
  }

  public AppPreferences newInstance() {
    return provideInstance(contextProvider);
  }

  public static AppPreferences provideInstance(javax.a.a_2<Context> contextProvider) {
    return new AppPreferences(contextProvider.b());
  }


  /**
   * Only wraps the provider. No context is read until an instance is requested.
   */
  public static AppPreferencesFactory create(javax.a.a_2<Context> contextProvider) {
    return new AppPreferencesFactory(contextProvider);
  }
}
