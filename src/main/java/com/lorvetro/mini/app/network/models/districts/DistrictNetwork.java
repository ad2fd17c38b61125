/*
 * Gson model of one district in a search result: id, English and Hindi names, and a rank. Fields
 * are public, and the constructor sets all four.
 */
package com.lorvetro.mini.app.network.models.districts;

import com.google.gson.annotations.SerializedName;

public class DistrictNetwork {

    @SerializedName("idx")
    public String idx;

    @SerializedName("name")
    public String name;

    @SerializedName("name_hindi")
    public String nameHindi;

    @SerializedName("rank")
    public Integer rank;

    public DistrictNetwork(String idx, String name, String nameHindi, Integer rank) {
        this.idx = idx;
        this.name = name;
        this.nameHindi = nameHindi;
        this.rank = rank;
    }
}
