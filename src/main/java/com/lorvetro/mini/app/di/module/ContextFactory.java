/*
 * Supplies the application Context by reading InShortsApp.getInstance() through AppContextHelper
 * on every get. It throws a NullPointerException if that accessor returns null.
 */
package com.lorvetro.mini.app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  /**
   * The factory holds no fields, so one shared instance is enough, and create always returns it.
   */
  private static final ContextFactory INSTANCE = new ContextFactory();

  @Override
  public Context get() {
    return provideContext();
  }

  public static Context provideContext() {
    return provideNonNullContext();
  }

  public static ContextFactory create() {
    return INSTANCE;
  }

  public static Context provideNonNullContext() {
    return Preconditions.checkNotNull(
        AppContextHelper.provideContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
