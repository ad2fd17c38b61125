/*
 * Registers the device's Firebase token and instance id with the server as queued background work,
 * and records the outcome in AppPreferences. startRegistration and startRetry enqueue intents
 * under one job id. onHandleWork gathers the id and token with fallbacks, and registerDevice
 * decides whether to send and which call to use. handleRegisterResponse either stores the results
 * and applies topic changes, or deletes the instance id and queues one retry.
 */
package com.lorvetro.mini.app.gcm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.GcmRegistrar;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.network.models.parse.RegisterGcmResponse;

import java.util.List;

public class GcmRegistrationService extends JobIntentService {

    /**
     * Intent extra holding how many retries preceded this run; when it is absent, the count is 0.
     */
    private static final String KEY_RETRY = "com.lorvetro.mini.app.RETRY_COUNT";
    /**
     * With a limit of 1, only a run with retry 0 can trigger a hard refresh; the run queued with
     * retry 1 always takes the normal path.
     */
    private static final int RETRY_LIMIT = 1;
    private static final int JOB_ID = 2147483001;

    AppPreferences prefs;

    AnalyticsManager settings;

    GcmRegistrar registrationApi;

    private static void enqueueRegistration(Context context, Intent intent) {
        enqueueWork(context, GcmRegistrationService.class, JOB_ID, intent);
    }

    public static void startRegistration(Context context) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, GcmRegistrationService.class);
        enqueueRegistration(appContext, intent);
    }

    public static void startRetry(Context context, int retryCount) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, GcmRegistrationService.class);
        // The count travels in the intent so that the next onHandleWork can read it back.
        intent.putExtra(KEY_RETRY, retryCount);
        enqueueRegistration(appContext, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (intent != null) {
            String gcmToken = null;
            String instanceId = null;
            // Any failure reading from Firebase leaves the id or token null, and the fallbacks
            // below take over.
            try {
                FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
                instanceId = instance.getId();

                gcmToken = instance.getToken();
            } catch (Exception ignored) {}

            // The instance id falls back first to the stored installation id, then to the device
            // id.
            if (TextUtils.isEmpty(instanceId)) {
                instanceId = prefs.getInstallationId();
                if (TextUtils.isEmpty(instanceId)) {
                    instanceId = Utilities.getDeviceId();
                }
            }

            if (TextUtils.isEmpty(gcmToken)) {
                // A missing token is sent as the literal string "null". handleRegisterResponse
                // checks for that string, so such a run never triggers a hard refresh.
                gcmToken = "null";
            }

            int retry = intent.getIntExtra(KEY_RETRY, 0);
            registerDevice(gcmToken, instanceId, retry);
        }
    }

    @SuppressLint("CheckResult")
    private void registerDevice(String token, String instanceId, int retryCount) {
        final String objectId = prefs.getGcmRegistrationObjectId();
        // Milliseconds since the token was last sent. For example, with a 24-hour gap setting the
        // threshold is 86,400,000 ms, so a send 25 hours ago (90,000,000 ms) forces a resend.
        final long gcmForcedUpdateTime = System.currentTimeMillis() - prefs.getGcmTokenSentToServerTime();
        // Resend the token when the last send lies in the future or more than the configured hours back
        final boolean gcmForceUpdate = (gcmForcedUpdateTime < 0) || ((gcmForcedUpdateTime > (3600000L * prefs.getConfigGcmUpdateGapHours())));

        if (!TextUtils.isEmpty(token)) {
            if (token.equals(prefs.getGcmRegistrationToken()) && !gcmForceUpdate) {
                return;
            }

            // An object id saved from an earlier registration response selects the keyed update
            // call, with isUpdate set to true.
            if (!TextUtils.isEmpty(objectId)) {
                final String finalToken = token;
                // handleRegisterResponse runs in doOnNext, before the success callback. An error
                // in it or in the call reaches the error callback, which marks the token as not
                // sent.
                registrationApi.registerGcmWithKey(objectId, token, instanceId)
                        .doOnNext(response -> handleRegisterResponse(finalToken, response, true, retryCount))
                        .subscribe(response -> prefs.setSentTokenToServer(true), e -> prefs.setSentTokenToServer(false));
            } else {
                final String finalToken = token;
                registrationApi.registerGcm(token, instanceId)
                        .doOnNext(response -> handleRegisterResponse(finalToken, response, false, retryCount))
                        .subscribe(response -> prefs.setSentTokenToServer(true), e -> prefs.setSentTokenToServer(false));
            }
        }
    }

    private void handleRegisterResponse(String token, RegisterGcmResponse response, boolean isUpdate, int retryCount) {
        if (!isUpdate && !TextUtils.isEmpty(response.getObjectId())) {
            prefs.setGcmRegistrationObjectId(response.getObjectId());
        }

        Boolean refreshToken = Utilities.getOrDefault(response.getRefreshToken(), false);
        // Example: on the first run with a real token, if the server sets refreshToken, the
        // instance id is deleted and a run with retry 1 is queued. That run takes the else branch
        // whatever the server replies.
        if (!"null".equals(token) && refreshToken && retryCount < RETRY_LIMIT) {
            hardRefresh();
            startRetry(getApplicationContext(), retryCount + 1);
        } else {
            updateChannelSubscriptions(response);
            // The token and send time are stored only when an object id exists. A fresh
            // registration without one therefore sends again on the next run.
            if (isUpdate || !TextUtils.isEmpty(response.getObjectId())) {
                prefs.setGcmRegistrationToken(token);
                prefs.setGcmTokenSentToServerTime(System.currentTimeMillis());
            }
            settings.trackNotificationRegistered();
        }
    }

    /**
     * Unsubscribes before subscribing. Each list has its own try block, so a failure in one does
     * not stop the other.
     */
    private void updateChannelSubscriptions(RegisterGcmResponse response) {
        if (response != null) {
            try {
                List<String> channelsToUnsubscribe = response.getChannelsToUnsubscribe();
                if (!Utilities.isEmpty(channelsToUnsubscribe)) {
                    for (String s : channelsToUnsubscribe) {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(s);
                    }
                }
            } catch (Exception ignored) {}

            try {
                List<String> channelsToSubscribe = response.getChannelsToSubscribe();
                if (!Utilities.isEmpty(channelsToSubscribe)) {
                    for (String s : channelsToSubscribe) {
                        FirebaseMessaging.getInstance().subscribeToTopic(s);
                    }
                }
            } catch (Exception ignored) {}
        }
    }

    private void hardRefresh() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (Exception e) {
            Logger.logErrorWithCause("GcmRegistration", "exception in hardRefresh", e);
        }
    }
}
