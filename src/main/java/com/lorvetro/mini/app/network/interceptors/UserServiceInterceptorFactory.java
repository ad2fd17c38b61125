/*
 * Dagger factory for UserServiceInterceptor. get() delegates to newInstance(), which resolves the
 * AppPreferences provider and hands the result to the interceptor constructor, so each get()
 * yields a new interceptor; create() only wraps the provider.
 */
package com.lorvetro.mini.app.network.interceptors;

import com.lorvetro.mini.app.cache.AppPreferences;

public final class UserServiceInterceptorFactory implements dagger.internal.Factory<UserServiceInterceptor> {
  private final javax.inject.Provider<AppPreferences> preferencesProvider;

  public UserServiceInterceptorFactory(javax.inject.Provider<AppPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override public UserServiceInterceptor get() {
    return newInstance(preferencesProvider);
  }

  public static UserServiceInterceptor newInstance(
      javax.inject.Provider<AppPreferences> preferencesProvider) {
    // The provider is resolved once here, so the interceptor holds that single preferences object.
    return new UserServiceInterceptor(preferencesProvider.get());
  }

  public static UserServiceInterceptorFactory create(
      javax.inject.Provider<AppPreferences> preferencesProvider) {
    return new UserServiceInterceptorFactory(preferencesProvider);
  }
}
