/*
 * Gson model of a device-parameter request whose only field, callback, is read through a getter.
 */
package com.lorvetro.mini.app.network.models.custom_card_js;

import com.google.gson.annotations.SerializedName;

public class DeviceParamsRequest {

    @SerializedName("callback")
    private String callback;

    public String getCallback() {
        return callback;
    }
}
