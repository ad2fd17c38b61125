/*
 * Handles the app's notification-cancelled broadcast. It rebuilds the notification payload from
 * the intent and sets its read flag from whether the app is in the foreground. It then asks the
 * repository to mark that push id unread and reports the payload to analytics.
 */
package com.lorvetro.mini.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.repository.FeedRepository2;
import com.lorvetro.mini.app.feed.NotificationPayload;

public class NotificationCancelBroadcastReceiver extends BroadcastReceiver {

    AnalyticsManager analytics;

    FeedRepository2 notificationRepository;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection happens before the action check, so it runs for every broadcast this receiver
        // gets.
        InShortsApp.getInstance().getAdComponent().inject(this);
        if (intent != null && "com.lorvetro.mini.app.NOTIFICATION_CANCELLED".equals(intent.getAction())) {
            NotificationPayload payload = NotificationPayload.fromIntent(intent);
            payload.setRead(InShortsApp.getInstance().isAppInForeground());
            // onErrorComplete turns a failed update into normal completion, so the bare
            // subscribe() has no error to deliver.
            notificationRepository.markUnread(payload.getPushId()).onErrorComplete().subscribe();
            analytics.trackNotificationCancelled(payload);
        }
    }
}
