/*
 * Gson wrapper holding the districts list from a district search.
 */
package com.lorvetro.mini.app.network.models.districts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchDistrictResponse {

    @SerializedName("districts")
    public List<DistrictNetwork> districts;
}
