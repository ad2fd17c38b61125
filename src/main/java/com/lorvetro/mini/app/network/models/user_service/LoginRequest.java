/*
 * Request body for login with the user's profile: display name, email, phone, photo URL and
 * whether the email is verified. It has the same profile fields as DeviceRegRequest, without the
 * two registration ids.
 */
package com.lorvetro.mini.app.network.models.user_service;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("email_id")
    private String emailId;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("photo_url")
    private String photoUrl;

    /**
     * Boxed so that it may stay null.
     */
    @SerializedName("is_email_verified")
    private Boolean isEmailVerified;

    public LoginRequest(String displayName, String emailId, String phoneNumber, String photoUrl, Boolean isEmailVerified) {
        this.displayName = displayName;
        this.emailId = emailId;
        this.phoneNumber = phoneNumber;
        this.photoUrl = photoUrl;
        this.isEmailVerified = isEmailVerified;
    }

    public LoginRequest() {
    }
}
