/*
 * Body requesting specific tags by id, serialized as a tag_ids list; the only constructor always
 * overwrites the null initializer.
 */
package com.lorvetro.mini.app.network.models.relevancy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagSearchRequest {
    @SerializedName("tag_ids")
    public List<String> tagIds = null;

    public TagSearchRequest(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public List<String> getTagIds() {
        return tagIds;
    }
}
