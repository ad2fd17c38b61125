/*
 * Turns each incoming Firebase data message into a SuperNotificationModel. It hands that model,
 * with a GCM-sourced NotificationPayload, to NotificationDispatcher along with the injected
 * repository and NotificationHelper. Both fields are filled by the ad component in onCreate, which
 * the platform runs before delivering messages.
 */
package com.lorvetro.mini.app.gcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.NotificationHelper;
import com.lorvetro.mini.app.feed.NotificationPayload;
import com.lorvetro.mini.app.network.models.notification.SuperNotificationModel;
import com.lorvetro.mini.app.repository.FeedRepository2;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.cache.NotificationDispatcher;

import java.util.Map;

public class GcmListenerService extends FirebaseMessagingService {

    FeedRepository2 notificationRepository;

    NotificationHelper channelManager;

    @Override
    public void onCreate() {
        super.onCreate();
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message != null) {

            SuperNotificationModel model = buildNotificationModel(message.getData());
            NotificationPayload payload = NotificationPayload.fromGcm();

            // Marks the payload as read when the app is in the foreground at the moment the
            // message arrives.
            payload.setRead(InShortsApp.getInstance().isAppInForeground());

            // model is null here when parsing failed, and the dispatcher receives it as is.
            NotificationDispatcher.dispatch(model, payload, notificationRepository, channelManager);
        }
    }

    /**
     * Returns null instead of throwing when the data map cannot be turned into a model, and logs
     * the cause. IncompatibleClassChangeError is caught as well as exceptions.
     */
    private SuperNotificationModel buildNotificationModel(Map<String,String> data) {
        SuperNotificationModel model = null;
        try {
            model = new SuperNotificationModel(data);
        } catch (Exception | IncompatibleClassChangeError e) {
            Logger.logErrorWithCause("GcmListenerService", "caught exception in getNotificationModel", e);
        }
        return model;
    }
}
