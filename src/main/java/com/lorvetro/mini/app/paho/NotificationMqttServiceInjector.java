/*
 * Injection helpers that write the service's package-visible fields; both must be set before
 * onStartCommand, which reads them.
 */
package com.lorvetro.mini.app.paho;

import com.lorvetro.mini.app.cache.AppPreferences;

public final class NotificationMqttServiceInjector {
  public static void injectPreferences(NotificationMqttService instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectConnectionManager(NotificationMqttService instance, ConnectionManager connectionManager) {
    instance.connectionManager = connectionManager;
  }
}
