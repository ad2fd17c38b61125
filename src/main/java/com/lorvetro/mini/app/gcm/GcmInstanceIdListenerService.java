/*
 * Reacts to a refreshed Firebase instance token in two steps. It first queues a fresh server
 * registration, then passes the current token to AppsFlyer as its uninstall-tracking token.
 * onCreate injects dependencies through the app's ad component before any callback runs.
 */
package com.lorvetro.mini.app.gcm;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lorvetro.mini.app.application.InShortsApp;

public class GcmInstanceIdListenerService extends FirebaseInstanceIdService {

    @Override
    public void onCreate() {
        super.onCreate();
        InShortsApp.getInstance().getAdComponent().inject(this);
    }


    @Override
    public void onTokenRefresh() {
        GcmRegistrationStarter.start(this);
        FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
        if(instance!=null){
            String instanceId = instance.getToken();
            AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), instanceId);
        }
    }
}
