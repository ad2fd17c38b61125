/*
 * Dagger-style factory whose get returns a new, empty ConnectionStore on every call.
 */
package com.lorvetro.mini.app.paho;

import dagger.internal.Factory;

public final class ConnectionStoreFactory implements Factory<ConnectionStore> {
  /**
   * The factory holds no state, so one instance serves all callers.
   */
  private static final ConnectionStoreFactory INSTANCE = new ConnectionStoreFactory();

  @Override
  public ConnectionStore get() {
    return provide();
  }

  public ConnectionStore provide() {
    return newStore();
  }

  public static ConnectionStore newStore() {
    return new ConnectionStore();
  }

  public static ConnectionStoreFactory getInstance() {
    return INSTANCE;
  }
}
