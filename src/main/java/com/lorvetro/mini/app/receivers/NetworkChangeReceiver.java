/*
 * Reacts to connectivity and Wi-Fi state broadcasts by classifying the current network as offline,
 * mobile or Wi-Fi and comparing that with the last status saved in AppPreferences. Only a change
 * of status does anything. The new status is saved first. A move from offline then starts
 * messaging registration and, once onboarding is complete, ad fetches, while any other change goes
 * to a handler that does nothing.
 */
package com.lorvetro.mini.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;
import com.lorvetro.mini.app.gcm.GcmRegistrationStarter;
import com.lorvetro.mini.app.share.NetworkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    RxBus connectionMonitor;

    AppPreferences appPreferences;

    FullPageAdsManager dataSyncer;

    StackAdsManager syncScheduler;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction()))) {
            // Injection runs here, before appPreferences and the ad managers are read, so
            // broadcasts with other actions return without injecting.
            InShortsApp.getInstance().getAdComponent().inject(this);

            int lastConnectivityStatus = appPreferences.getLastInternetEventStatus();
            // Any negative stored value is folded to -1 so it compares equal to the offline status
            // computed below.
            if (lastConnectivityStatus < 0) {
                lastConnectivityStatus = -1;
            }

            // -1: not connected, 0: mobile connection, 1: wifi connection
            NetworkInfo networkInfo = NetworkUtils.getNetworkInfo(context);
            int currentStatus = NetworkUtils.isConnected(networkInfo) ?
                    (NetworkUtils.isWifi(networkInfo) ? 1 : 0)
                    : -1;

            // For example, stored 0 and now Wi-Fi gives 0 != 1, so 1 is saved and
            // onConnectionChanged runs, while stored -1 and now mobile calls
            // onConnectionEstablished. A repeated broadcast with the same status does nothing.
            boolean changed = lastConnectivityStatus != currentStatus;

            if (changed) {
                appPreferences.setLastInternetEventStatus(currentStatus);
                if (lastConnectivityStatus < 0) {
                    onConnectionEstablished(context);
                } else {
                    onConnectionChanged(context);
                }

            }
        }
    }

    private void onConnectionChanged(Context context) {
        // connection changed while running.
    }

    private void onConnectionEstablished(Context context) {
        GcmRegistrationStarter.start(context);

        // Registration starts on every reconnect, but both ad managers fetch only after onboarding
        // is complete.
        if (appPreferences.getOnboardingCompleted()) {
            dataSyncer.fetchAds();
            syncScheduler.fetchAds();
        }
    }

}
