package com.lorvetro.mini.app.network.interceptors;

/**
 * Shared through INSTANCE, but b() builds a new ApiService on every call.
 */
public final class ServiceFactory implements b.a.b_2<ApiService> {
  private static final ServiceFactory INSTANCE =
      new ServiceFactory();

  @Override public ApiService b() {
    return createService();
  }

  public static ApiService createService() {
    return new ApiService();
  }

  public static ServiceFactory getInstance() {
    return INSTANCE;
  }
}
