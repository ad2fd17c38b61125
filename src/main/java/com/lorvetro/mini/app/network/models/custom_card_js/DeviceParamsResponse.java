/*
 * Gson model pairing a type string with an untyped value; Gson uses the empty constructor, and
 * code fills both fields through the other.
 */
package com.lorvetro.mini.app.network.models.custom_card_js;

import com.google.gson.annotations.SerializedName;

public class DeviceParamsResponse {

    @SerializedName("type")
    private String type;

    /**
     * Declared as Object, so Gson writes it by its runtime type.
     */
    @SerializedName("value")
    private Object value;

    public DeviceParamsResponse() {
    }

    public DeviceParamsResponse(String type, Object value) {
        this.type = type;
        this.value = value;
    }
}
