package com.lorvetro.mini.app.network.interceptors;

import com.lorvetro.mini.app.cache.AppPreferences;

/**
 * Only stores the provider; preferences are fetched when an interceptor is built.
 */
public final class DeviceHeaderInterceptorFactory implements b.a.b_2<DeviceHeaderInterceptor> {
  private final javax.a.a_2<AppPreferences> preferencesProvider;

  public DeviceHeaderInterceptorFactory(javax.a.a_2<AppPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Builds a fresh interceptor on every call; nothing is cached here.
   */
  @Override public DeviceHeaderInterceptor b() {
    return newInstance(preferencesProvider);
  }

  public static DeviceHeaderInterceptor newInstance(
      javax.a.a_2<AppPreferences> preferencesProvider) {
    return new DeviceHeaderInterceptor(preferencesProvider.b());
  }

  public static DeviceHeaderInterceptorFactory create(
      javax.a.a_2<AppPreferences> preferencesProvider) {
    return new DeviceHeaderInterceptorFactory(preferencesProvider);
  }
}
