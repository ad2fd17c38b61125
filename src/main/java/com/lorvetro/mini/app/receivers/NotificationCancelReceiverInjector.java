/*
 * Two static setters that assign the analytics manager and the feed repository into a
 * NotificationCancelBroadcastReceiver's package-private fields, which its onReceive then uses.
 */
package com.lorvetro.mini.app.receivers;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.repository.FeedRepository2;

public final class NotificationCancelReceiverInjector {
  public static void injectAnalytics(NotificationCancelBroadcastReceiver receiver, AnalyticsManager analytics) {
    receiver.analytics = analytics;
  }

  public static void injectNotificationRepository(NotificationCancelBroadcastReceiver receiver, FeedRepository2 notificationRepository) {
    receiver.notificationRepository = notificationRepository;
  }
}
