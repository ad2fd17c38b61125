/*
 * Builds AppPreferences for dependency injection. Every get(), newInstance() or static
 * provideInstance() call reads the Context provider and constructs a new AppPreferences, so no
 * instance is kept here; create() only wraps the provider in a factory.
 */
package com.lorvetro.mini.app.cache;

import android.content.Context;

import dagger.internal.Factory;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final javax.inject.Provider<Context> contextProvider;

  public AppPreferencesFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    return newInstance();
  }

  public AppPreferences newInstance() {
    return provideInstance(contextProvider);
  }

  public static AppPreferences provideInstance(javax.inject.Provider<Context> contextProvider) {
    return new AppPreferences(contextProvider.get());
  }


  public static AppPreferencesFactory create(javax.inject.Provider<Context> contextProvider) {
    return new AppPreferencesFactory(contextProvider);
  }
}
