/*
 * Carries one push obtained by polling, using camelCase keys. Its data field holds the
 * notification as raw JSON text, which SuperNotificationModel decodes into a NotificationModel,
 * and its pushId becomes that model's push id.
 */
package com.lorvetro.mini.app.network.models.parse;

import com.google.gson.annotations.SerializedName;

public class GcmPollResponse {

    @SerializedName(value = "eventName")
    private String eventName;
    @SerializedName(value = "action")
    private String action;
    @SerializedName(value = "pushId")
    private String pushId;
    @SerializedName(value = "pushTime")
    private String pushTime;
    /**
     * Declared as a String, so the key must hold a JSON string whose text is itself the
     * notification JSON, not a nested object.
     */
    @SerializedName(value = "data")
    private String data;

    /**
     * No args constructor for use in serialization
     */
    public GcmPollResponse() {
    }

    public GcmPollResponse(String eventName, String action, String pushId, String pushTime, String data) {
        super();
        this.eventName = eventName;
        this.action = action;
        this.pushId = pushId;
        this.pushTime = pushTime;
        this.data = data;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAction() {
        return action;
    }

    public String getPushId() {
        return pushId;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getData() {
        return data;
    }

}
