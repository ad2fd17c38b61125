/*
 * Dagger factory for DeviceHeaderInterceptor. get() delegates to newInstance(), which resolves the
 * AppPreferences provider and passes the result to the interceptor constructor, so each get() call
 * yields a new interceptor; create() only wraps the provider in a factory.
 */
package com.lorvetro.mini.app.network.interceptors;

import com.lorvetro.mini.app.cache.AppPreferences;

public final class DeviceHeaderInterceptorFactory implements dagger.internal.Factory<DeviceHeaderInterceptor> {
  private final javax.inject.Provider<AppPreferences> preferencesProvider;

  public DeviceHeaderInterceptorFactory(javax.inject.Provider<AppPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override public DeviceHeaderInterceptor get() {
    return newInstance(preferencesProvider);
  }

  public static DeviceHeaderInterceptor newInstance(
      javax.inject.Provider<AppPreferences> preferencesProvider) {
    // The provider is resolved here, at construction, so the interceptor keeps that one
    // preferences object.
    return new DeviceHeaderInterceptor(preferencesProvider.get());
  }

  public static DeviceHeaderInterceptorFactory create(
      javax.inject.Provider<AppPreferences> preferencesProvider) {
    return new DeviceHeaderInterceptorFactory(preferencesProvider);
  }
}
