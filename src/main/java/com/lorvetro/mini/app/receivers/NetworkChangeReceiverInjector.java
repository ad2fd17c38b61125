/*
 * Static setters that each write one dependency into a NetworkChangeReceiver's package-private
 * field. They sit in the same package so they can reach those fields without accessors. Each
 * assigns its argument as given, so a null argument leaves the field null.
 */
package com.lorvetro.mini.app.receivers;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;

public final class NetworkChangeReceiverInjector {
  public static void injectConnectionMonitor(NetworkChangeReceiver receiver, RxBus connectionMonitor) {
    receiver.connectionMonitor = connectionMonitor;
  }

  public static void injectAppPreferences(NetworkChangeReceiver receiver, AppPreferences appPreferences) {
    receiver.appPreferences = appPreferences;
  }

  public static void injectDataSyncer(NetworkChangeReceiver receiver, FullPageAdsManager dataSyncer) {
    receiver.dataSyncer = dataSyncer;
  }

  public static void injectSyncScheduler(NetworkChangeReceiver receiver, StackAdsManager syncScheduler) {
    receiver.syncScheduler = syncScheduler;
  }
}
