/*
 * Gson request body for a district search by coordinates, with a page size and a page number; all
 * fields are boxed, so unset ones stay null.
 */
package com.lorvetro.mini.app.network.models.districts;

import com.google.gson.annotations.SerializedName;

public class SearchDistrictRequest {

    /**
     * The JSON key is spelled latitide, and renaming it changes the key that is sent.
     */
    @SerializedName("latitide")
    public Double latitide;

    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("max_limit")
    public Integer maxLimit;

    @SerializedName("page")
    public Integer page;

    public SearchDistrictRequest() {
    }

    public SearchDistrictRequest(Double latitide, Double longitude, Integer maxLimit, Integer page) {
        this.latitide = latitide;
        this.longitude = longitude;
        this.maxLimit = maxLimit;
        this.page = page;
    }
}
