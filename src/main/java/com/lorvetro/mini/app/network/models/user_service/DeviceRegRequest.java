/*
 * Request body for registering a device. It holds two registration ids and optional user profile
 * fields: name, email, phone, photo URL and an email-verified flag.
 */
package com.lorvetro.mini.app.network.models.user_service;

import com.google.gson.annotations.SerializedName;

public class DeviceRegRequest {

    @SerializedName("device_reg_id")
    private String deviceRegId;

    @SerializedName("fb_reg_id")
    private String fbRegId;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("email_id")
    private String emailId;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("photo_url")
    private String photoUrl;

    /**
     * Boxed Boolean, so it can be left null rather than always serialising as true or false; Gson
     * omits null fields by default.
     */
    @SerializedName("is_email_verified")
    private Boolean isEmailVerified;

    public DeviceRegRequest(String deviceRegId, String fbRegId, String displayName, String emailId, String phoneNumber, String photoUrl, Boolean isEmailVerified) {
        this.deviceRegId = deviceRegId;
        this.fbRegId = fbRegId;
        this.displayName = displayName;
        this.emailId = emailId;
        this.phoneNumber = phoneNumber;
        this.photoUrl = photoUrl;
        this.isEmailVerified = isEmailVerified;
    }

    public DeviceRegRequest() {
    }
}
