/*
 * Carries a relevancy value for one tag id, with its rank, version and sync time; RelevancyMeta
 * holds a list of these. Numeric fields are boxed, so absent keys read as null rather than 0.
 */
package com.lorvetro.mini.app.network.models.relevancy;

import com.google.gson.annotations.SerializedName;

public class RelevancyTagNetwork {
    @SerializedName("tag_id")
    public String tagId;
    @SerializedName("relevancy")
    public String relevancy;
    /**
     * Nullable, so sorting or comparing by rank needs a null check before unboxing.
     */
    @SerializedName("rank")
    public Integer rank;
    @SerializedName("version")
    public Integer version;
    @SerializedName("sync_time")
    public Long syncTime;

    public RelevancyTagNetwork(String tagId, String relevancy, Integer rank, Integer version, Long syncTime) {
        this.tagId = tagId;
        this.relevancy = relevancy;
        this.rank = rank;
        this.version = version;
        this.syncTime = syncTime;
    }

    public String getTagId() {
        return tagId;
    }

    public String getRelevancy() {
        return relevancy;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getVersion() {
        return version;
    }

    public Long getSyncTime() {
        return syncTime;
    }

}
