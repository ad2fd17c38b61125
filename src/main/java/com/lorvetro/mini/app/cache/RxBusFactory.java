/*
 * Dagger-style factory with one shared instance; each get() or newInstance() call returns a new
 * RxBus.
 */
package com.lorvetro.mini.app.cache;

import dagger.internal.Factory;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class RxBusFactory implements Factory<RxBus> {
  private static final RxBusFactory INSTANCE = new RxBusFactory();

  @Override
  public RxBus get() {
    return newInstance();
  }

  public static RxBus newInstance() {
    return new RxBus();
  }

  public static RxBusFactory getInstance() {
    return INSTANCE;
  }
}
