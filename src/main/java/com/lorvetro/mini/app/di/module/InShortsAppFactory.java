/*
 * Supplies the application object from InShortsApp.getInstance() through AppContextHelper.
 * CacheFactory and NewsDaoFactory take a Provider of this type.
 */
package com.lorvetro.mini.app.di.module;

import com.lorvetro.mini.app.application.InShortsApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InShortsAppFactory implements Factory<InShortsApp> {
  private static final InShortsAppFactory INSTANCE = new InShortsAppFactory();

  @Override
  public InShortsApp get() {
    return provideApplication();
  }

  public static InShortsApp provideApplication() {
    return provideNonNullApplication();
  }

  public static InShortsAppFactory create() {
    return INSTANCE;
  }

  /**
   * Throws a NullPointerException with the message below if getInstance() returns null. Providers
   * that depend on the application therefore fail at get, not later.
   */
  public static InShortsApp provideNonNullApplication() {
    return Preconditions.checkNotNull(
        AppContextHelper.provideApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
