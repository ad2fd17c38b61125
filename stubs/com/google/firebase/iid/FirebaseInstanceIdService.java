package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's FirebaseInstanceIdService (Firebase Instance ID is not rebuilt here): the
 * service told when the instance token changes. {@link FirebaseInstanceId#onNewToken} calls
 * onTokenRefresh on it.
 */
public class FirebaseInstanceIdService extends Service {

    /**
     * Called after a new token was handed to FirebaseInstanceId; read it with getToken().
     */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
