/*
 * Holds the registration reply: an object id, a refresh flag, and channel lists to subscribe to
 * and unsubscribe from. Every field is a reference type, so any key absent from the JSON reads
 * back as null, including both lists; callers that iterate them need a null check.
 */
package com.lorvetro.mini.app.network.models.parse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterGcmResponse {

    @SerializedName(value = "object_id")
    private String objectId;
    /**
     * A Boolean rather than a boolean, so absent, true and false are three distinct states;
     * unboxing a null value in a condition throws NullPointerException.
     */
    @SerializedName(value = "refresh_token")
    private Boolean refreshToken;
    @SerializedName(value = "channels_to_subscribe")
    private List<String> channelsToSubscribe;

    @SerializedName(value = "channels_to_unsubscribe")
    private List<String> channelsToUnsubscribe;
    /**
     * No args constructor for use in serialization
     */
    public RegisterGcmResponse() {
    }

    public RegisterGcmResponse(String objectId, Boolean refreshToken, List<String> channelsToSubscribe, List<String> channelsToUnsubscribe) {
        super();
        this.objectId = objectId;
        this.refreshToken = refreshToken;
        this.channelsToSubscribe = channelsToSubscribe;
        this.channelsToUnsubscribe = channelsToUnsubscribe;
    }

    public String getObjectId() {
        return objectId;
    }

    public Boolean getRefreshToken() {
        return refreshToken;
    }

    public List<String> getChannelsToSubscribe() {
        return channelsToSubscribe;
    }

    public List<String> getChannelsToUnsubscribe() {
        return channelsToUnsubscribe;
    }
}
