/*
 * Holds one poll's server result and turns it into a PageConfig through convert. convert stamps
 * the current time and takes the y and n figures from the first two answers.
 */
package com.lorvetro.mini.app.network.models.poll;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.database.dao.PageConfig;

import java.util.List;

public class PollResult {

    @SerializedName(value = "question_id")
    private String questionId;
    @SerializedName(value = "poll_stable")
    private boolean pollStable;
    @SerializedName(value = "poll_answered")
    private boolean pollAnswered;
    @SerializedName(value = "answers")
    private List<PollAnswer> answers;

    /**
     * No args constructor for use in serialization
     */
    public PollResult() {
    }

    public PollResult(String questionId, boolean pollStable, boolean pollAnswered, List<PollAnswer> answers) {
        super();
        this.questionId = questionId;
        this.pollStable = pollStable;
        this.pollAnswered = pollAnswered;
        this.answers = answers;
    }

    public String getQuestionId() {
        return questionId;
    }

    public boolean isPollStable() {
        return pollStable;
    }

    public boolean isPollAnswered() {
        return pollAnswered;
    }


    public List<PollAnswer> getAnswers() {
        return answers;
    }

    /**
     * Builds a PageConfig, passing null as the first argument, or returns the shared
     * PageConfig.EMPTY instance when the result is not usable.
     */
    public PageConfig convert() {
        PageConfig pollResultEntity;

        // Converts when the poll is unstable, or when it is stable with at least two answers. An
        // unstable poll never touches answers, so a null list still converts with all four figures
        // at 0. A stable poll with null answers or only one answer falls through to EMPTY.
        if (!pollStable || (answers != null && answers.size() >= 2)) {
            int yPercent = 0, nPercent = 0;
            int yCount = 0, nCount = 0;

            // Only the first two answers are read and any further entries are ignored. Example:
            // stable with [(60%, 30), (40%, 20)] gives yPercent 60, nPercent 40, yCount 30 and
            // nCount 20.
            if (pollStable) {
                yPercent = answers.get(0).getAnsweredPercent();
                nPercent = answers.get(1).getAnsweredPercent();

                yCount = answers.get(0).getAnsweredCount();
                nCount = answers.get(1).getAnsweredCount();

            }

            // The time is taken at conversion, not from the server, so converting the same result
            // twice records two different times.
            long currentTimeInMillis = System.currentTimeMillis();
            pollResultEntity = new PageConfig(null, questionId, pollStable, yPercent, nPercent, currentTimeInMillis,yCount,nCount);
        }
        else
            pollResultEntity = PageConfig.EMPTY;

        return pollResultEntity;
    }
}
