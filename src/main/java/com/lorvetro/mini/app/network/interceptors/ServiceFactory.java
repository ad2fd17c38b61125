package com.lorvetro.mini.app.network.interceptors;

/**
 * Shared through INSTANCE, but b() builds a new LoggingInterceptor on every call.
 */
public final class ServiceFactory implements dagger.internal.Factory<LoggingInterceptor> {
  private static final ServiceFactory INSTANCE =
      new ServiceFactory();

  @Override public LoggingInterceptor get() {
    return createService();
  }

  public static LoggingInterceptor createService() {
    return new LoggingInterceptor();
  }

  public static ServiceFactory getInstance() {
    return INSTANCE;
  }
}
