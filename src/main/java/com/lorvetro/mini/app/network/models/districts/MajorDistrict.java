/*
 * Gson model of a featured district with an image; convert turns it into a DistrictSelection of
 * type DISTRICT.
 */
package com.lorvetro.mini.app.network.models.districts;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.feed.DistrictSelection;

public class MajorDistrict {

    @SerializedName("idx")
    public String idx;

    @SerializedName("name")
    public String name;

    @SerializedName("name_hindi")
    public String nameHindi;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("rank")
    public Integer rank;

    /**
     * Passes fields in the order idx, name, nameHindi, imageUrl, rank, which must match the
     * DistrictSelection constructor.
     */
    public DistrictSelection convert() {
        return new DistrictSelection(this.idx, DistrictSelection.SelectionType.DISTRICT, this.name, this.nameHindi, this.imageUrl, this.rank);
    }
}
