/*
 * Carries one tag's relevancy and sync time and builds these entries from stored RelevancyTag
 * rows. The single-row factory maps the row's label to tagId, its icon name to relevancy, and its
 * creation time to syncTime. The list overload applies that factory to each row in turn.
 */
package com.lorvetro.mini.app.network.models.relevancy;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.database.dao.RelevancyTag;

import java.util.ArrayList;
import java.util.List;

public class TagSync {

    @SerializedName(value = "tag_id")
    public String tagId;
    @SerializedName(value = "relevancy")
    public String relevancy;
    @SerializedName(value = "sync_time")
    public Long syncTime;

    public TagSync(String tagId, String relevancy, Long syncTime) {
        this.tagId = tagId;
        this.relevancy = relevancy;
        this.syncTime = syncTime;

    }

    public String getTagId() {
        return tagId;
    }

    public String getRelevancy() {
        return relevancy;
    }

    public Long getSyncTime() {
        return syncTime;
    }

    /**
     * A null row throws NullPointerException at its first getter call.
     */
    public static TagSync fromRelevancyTag(RelevancyTag relevancyTag){
        return new TagSync(relevancyTag.getLabel(), relevancyTag.getIconName(), relevancyTag.getCreatedAt());
    }

    /**
     * Returns a new list of the same size and order. An empty input gives an empty list, and a
     * null input throws NullPointerException when the loop starts.
     */
    public static List<TagSync> fromRelevancyTag(List<RelevancyTag> relevancyTags){
        List<TagSync> tagSyncs = new ArrayList<>();

        for (RelevancyTag relevancyTag: relevancyTags){
            tagSyncs.add(TagSync.fromRelevancyTag(relevancyTag));
        }

        return tagSyncs;
    }


}
