/*
 * Gson fills these two fields from each poll option JSON object. The class has no setters, so app
 * code only reads the parsed values.
 */
package com.lorvetro.mini.app.network.models.news;

import com.google.gson.annotations.SerializedName;

/**
 * API model of one entry of a news item's "poll_options". The label is the text shown on the
 * option button; the tag is the value sent as the answer and matched by the poll result tallies.
 */
public class PollOption {

    /**
     * If a key is missing from the JSON, its field stays null and the matching getter returns
     * null.
     */
    @SerializedName(value = "label")
    private String label;
    @SerializedName(value = "tag")
    private String tag;

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }
}
