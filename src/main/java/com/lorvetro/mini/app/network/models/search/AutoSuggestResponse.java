/*
 * Holds the search auto-suggest reply: Gson maps the suggested_entities JSON array onto a list of
 * AutoSuggest entries, each a suggestion text with a numeric score.
 */
package com.lorvetro.mini.app.network.models.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class AutoSuggestResponse {
    @SerializedName("suggested_entities")
    private List<AutoSuggest> suggestedEntities;

    public AutoSuggestResponse() {
    }

    public AutoSuggestResponse(List<AutoSuggest> suggestedEntities) {
        this.suggestedEntities = suggestedEntities;
    }

    public List<AutoSuggest> getSuggestedEntities() {
        return suggestedEntities;
    }

    /**
     * Declared as a non-static inner class, so Java code that creates one directly needs an
     * enclosing AutoSuggestResponse instance.
     */
    public class AutoSuggest {
        @SerializedName("text")
        public String text;
        @SerializedName("score")
        public double score;

        public AutoSuggest() {
        }

        public AutoSuggest(String text, double score) {
            this.text = text;
            this.score = score;
        }

        public String getText() {
            return text;
        }

        public double getScore() {
            return score;
        }
    }
}
