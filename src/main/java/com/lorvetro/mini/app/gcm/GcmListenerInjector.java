/*
 * Sets the package-private dependency fields of GcmListenerService from outside its class, with
 * one static setter per field: the FeedRepository2 and the NotificationHelper.
 */
package com.lorvetro.mini.app.gcm;

import com.lorvetro.mini.app.cache.NotificationHelper;
import com.lorvetro.mini.app.repository.FeedRepository2;

public final class GcmListenerInjector {
    public static void setNotificationRepository(GcmListenerService service, FeedRepository2 notificationRepository) {
        service.notificationRepository = notificationRepository;
    }

    public static void setChannelManager(GcmListenerService service, NotificationHelper channelManager) {
        service.channelManager = channelManager;
    }
}
