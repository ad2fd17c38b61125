/*
 * Body asking for the results of several polls at once, serialized as a question_ids list. It has
 * no getters, and it keeps the list reference as passed.
 */
package com.lorvetro.mini.app.network.models.poll;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollResultsRequest {

    @SerializedName(value = "question_ids")
    private List<String> questionIds;

    /**
     * No args constructor for use in serialization
     *
     */
    public PollResultsRequest() {
    }

    public PollResultsRequest(List<String> questionIds) {
        super();
        this.questionIds = questionIds;
    }
}
