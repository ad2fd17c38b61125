/*
 * Server reply to device registration, carrying only the auth_token string that getAuthToken()
 * returns; it is null if the key is absent.
 */
package com.lorvetro.mini.app.network.models.user_service;

import com.google.gson.annotations.SerializedName;

public class DeviceRegResponse {
    @SerializedName("auth_token")
    private String authToken;

    public DeviceRegResponse() {
    }

    public DeviceRegResponse(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthToken() {
        return authToken;
    }
}
