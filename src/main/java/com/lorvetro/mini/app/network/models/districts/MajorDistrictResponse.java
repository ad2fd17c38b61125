/*
 * Gson wrapper for the major_districts list, which stays null if the key is absent.
 */
package com.lorvetro.mini.app.network.models.districts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MajorDistrictResponse {

    @SerializedName("major_districts")
    public List<MajorDistrict> majorDistricts = null;

}
