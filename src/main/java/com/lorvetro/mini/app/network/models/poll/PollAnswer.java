/*
 * Holds one option's result in a poll: its tag plus the percentage and count of respondents.
 * PollResult.convert reads the percent and count of the first two entries.
 */
package com.lorvetro.mini.app.network.models.poll;

import com.google.gson.annotations.SerializedName;

public class PollAnswer {

    @SerializedName(value = "tag")
    private String tag;
    /**
     * An int, so a missing key leaves 0, and Gson rejects a fractional number here.
     */
    @SerializedName(value = "answered_percent")
    private int answeredPercent;
    @SerializedName(value = "answered_count")
    private int answeredCount;

    /**
     * No args constructor for use in serialization
     *
     */
    public PollAnswer() {
    }

    public PollAnswer(String tag, int answeredPercent,int answeredCount) {
        super();
        this.tag = tag;
        this.answeredPercent = answeredPercent;
        this.answeredCount = answeredCount;
    }

    public String getTag() {
        return tag;
    }

    public int getAnsweredPercent() {
        return answeredPercent;
    }

    public int getAnsweredCount() {
        return answeredCount;
    }



}
