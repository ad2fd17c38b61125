/*
 * Body for submitting a vote, serialized as question_id and option. It has no getters, so its
 * values can only be read through its JSON form.
 */
package com.lorvetro.mini.app.network.models.poll;

import com.google.gson.annotations.SerializedName;

public class PollAnswerRequest {

    @SerializedName(value = "question_id")
    private String questionId;
    @SerializedName(value = "option")
    private String option;

    /**
     * No args constructor for use in serialization
     *
     */
    public PollAnswerRequest() {
    }

    public PollAnswerRequest(String questionId, String option) {
        super();
        this.questionId = questionId;
        this.option = option;
    }



}
