/*
 * Wraps a list of PollResult entries under poll_list, each of which callers can turn into a
 * PageConfig with convert. An absent key reads back as null, not as an empty list.
 */
package com.lorvetro.mini.app.network.models.poll;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollResultsResponse {

    @SerializedName(value = "poll_list")
    private List<PollResult> pollList;

    /**
     * No args constructor for use in serialization
     *
     */
    public PollResultsResponse() {
    }

    public PollResultsResponse(List<PollResult> pollList) {
        super();
        this.pollList = pollList;
    }

    public List<PollResult> getPollList() {
        return pollList;
    }
}
