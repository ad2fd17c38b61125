/*
 * Wraps the RelevancyTagDto entries returned under the tags key. The list is null when that key is
 * absent.
 */
package com.lorvetro.mini.app.network.models.relevancy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagSearchResponse {
    @SerializedName("tags")
    public List<RelevancyTagDto> tags = null;

    public TagSearchResponse(List<RelevancyTagDto> tags) {
        this.tags = tags;
    }

    public List<RelevancyTagDto> getTags() {
        return tags;
    }
}
