/*
 * Pairs a push id with a NotificationModel parsed by the application-wide Gson instance. It is
 * built either from a string map of push data or from a GcmPollResponse; both paths copy the id
 * directly and decode the notification from a JSON string.
 */
package com.lorvetro.mini.app.network.models.notification;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.network.models.parse.GcmPollResponse;

import java.util.Map;

public class SuperNotificationModel {

    private static final String KEY_NOTIFICATION_DATA = "data";
    private static final String KEY_PUSH_ID = "push_id";

    private String pushId;
    private NotificationModel notificationModel;


    /**
     * Leaves both fields null.
     */
    public SuperNotificationModel() {
    }

    public String getPushId() {
        return pushId;
    }

    public NotificationModel getNotificationModel() {
        return notificationModel;
    }

    /**
     * A missing data entry makes Gson return a null model, while malformed JSON makes it throw
     * JsonSyntaxException.
     */
    public SuperNotificationModel(Map<String, String> data) {
        pushId = data.get(KEY_PUSH_ID);
        notificationModel = InShortsApp.getInstance().getGson().fromJson(data.get(KEY_NOTIFICATION_DATA), NotificationModel.class);
    }

    public SuperNotificationModel(GcmPollResponse response) {
        pushId = response.getPushId();
        notificationModel = InShortsApp.getInstance().getGson().fromJson(response.getData(), NotificationModel.class);
    }
}
