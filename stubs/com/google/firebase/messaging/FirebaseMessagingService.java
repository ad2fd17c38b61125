package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (push messaging is not rebuilt
 * here): no message arrives from a server; a message handed to {@link #deliverMessage} goes to the
 * app's onMessageReceived on the calling thread.
 */
public class FirebaseMessagingService extends Service {

    /**
     * Called for each delivered message.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Hands this service a message, as FCM does when a push arrives.
     */
    public final void deliverMessage(RemoteMessage message) {
        onMessageReceived(message);
    }

    /**
     * Hands this service a message built from the given data payload.
     */
    public final void deliverMessage(Map<String, String> data) {
        deliverMessage(new RemoteMessage(data));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
