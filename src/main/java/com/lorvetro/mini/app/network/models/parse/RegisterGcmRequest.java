/*
 * Body for registering a device's push token. The caller supplies the device id, token,
 * installation id and tenant, while the device type and notification status are fixed for every
 * instance and serialized alongside them.
 */
package com.lorvetro.mini.app.network.models.parse;

import com.google.gson.annotations.SerializedName;

public class RegisterGcmRequest {

    @SerializedName(value = "inshorts_device_id")
    private String inshortsDeviceId;
    /**
     * Always serialized as ANDROID; no constructor or setter can change it.
     */
    @SerializedName(value = "device_type")
    private final String deviceType = "ANDROID";
    @SerializedName(value = "device_token")
    private String deviceToken;
    @SerializedName(value = "installation_id")
    private String installationId;
    /**
     * Always sent as true, so this request cannot register with notifications switched off.
     */
    @SerializedName(value = "push_notification_status")
    private final boolean pushNotificationStatus = true;

    @SerializedName(value = "tenant")
    private String tenant;

    /**
     * No args constructor for use in serialization
     */
    public RegisterGcmRequest() {
    }

    /**
     * Stores each argument as given. Under Gson's default settings, a null argument drops its key
     * from the serialized body.
     */
    public RegisterGcmRequest(String inshortsDeviceId, String deviceToken, String installationId, String tenant) {
        super();
        this.inshortsDeviceId = inshortsDeviceId;
        this.deviceToken = deviceToken;
        this.installationId = installationId;
        this.tenant = tenant;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getInshortsDeviceId() {
        return inshortsDeviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getInstallationId() {
        return installationId;
    }

    public boolean isPushNotificationStatus() {
        return pushNotificationStatus;
    }

    public String getTenant() {
        return tenant;
    }

}
