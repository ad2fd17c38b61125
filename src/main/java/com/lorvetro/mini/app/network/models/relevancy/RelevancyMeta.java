/*
 * Pairs an overall relevancy value with a list of per-tag RelevancyTagNetwork entries. When the
 * relevancy_tags key is absent, the list reads as null, so callers need a null check before
 * iterating it.
 */
package com.lorvetro.mini.app.network.models.relevancy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelevancyMeta {

    @SerializedName("relevancy")
    public String relevancy;
    @SerializedName("relevancy_tags")
    public List<RelevancyTagNetwork> relevancyTags = null;

    public RelevancyMeta(String relevancy, List<RelevancyTagNetwork> relevancyTags) {
        this.relevancy = relevancy;
        this.relevancyTags = relevancyTags;
    }

    public String getRelevancy() {
        return relevancy;
    }

    public List<RelevancyTagNetwork> getRelevancyTags() {
        return relevancyTags;
    }
}
