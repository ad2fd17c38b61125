/*
 * Request body that sends a single district_code string.
 */
package com.lorvetro.mini.app.network.models.user_service;

import com.google.gson.annotations.SerializedName;

public class RegisterLocationRequest {

    /**
     * There is no getter; Gson reads the field directly when serialising.
     */
    @SerializedName("district_code")
    String districtCode;

    public RegisterLocationRequest(String districtCode) {
        this.districtCode = districtCode;
    }

    public RegisterLocationRequest() {
    }
}
