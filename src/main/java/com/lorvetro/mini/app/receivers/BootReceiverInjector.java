/*
 * Assigns the given AppPreferences to a BootReceiver's package-private appPreferences field.
 */
package com.lorvetro.mini.app.receivers;

import com.lorvetro.mini.app.cache.AppPreferences;

public final class BootReceiverInjector {
  public static void injectSettings(BootReceiver receiver, AppPreferences appPreferences) {
    receiver.appPreferences = appPreferences;
  }
}
