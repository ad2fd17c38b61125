package com.lorvetro.mini.app.network.interceptors;

import com.lorvetro.mini.app.cache.AppPreferences;

/**
 * Only stores the provider; preferences are fetched when an interceptor is built.
 */
public final class UserServiceInterceptorFactory implements b.a.b_2<UserServiceInterceptor> {
  private final javax.a.a_2<AppPreferences> preferencesProvider;

  public UserServiceInterceptorFactory(javax.a.a_2<AppPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Builds a fresh interceptor on every call; nothing is cached here.
   */
  @Override public UserServiceInterceptor b() {
    return newInstance(preferencesProvider);
  }

  public static UserServiceInterceptor newInstance(
      javax.a.a_2<AppPreferences> preferencesProvider) {
    return new UserServiceInterceptor(preferencesProvider.b());
  }

  public static UserServiceInterceptorFactory create(
      javax.a.a_2<AppPreferences> preferencesProvider) {
    return new UserServiceInterceptorFactory(preferencesProvider);
  }
}
