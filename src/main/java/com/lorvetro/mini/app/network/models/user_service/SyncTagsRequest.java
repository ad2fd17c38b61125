/*
 * Request body wrapping a list of TagSync entries under the key tags. The field is public and not
 * final, so it can be replaced after construction.
 */
package com.lorvetro.mini.app.network.models.user_service;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.network.models.relevancy.TagSync;

import java.util.List;

@SuppressWarnings("unused")
public class SyncTagsRequest {
    @SerializedName("tags")
    public List<TagSync> tags = null;

    public SyncTagsRequest(List<TagSync> tags) {
        this.tags = tags;
    }

    public List<TagSync> getTags() {
        return tags;
    }
}
