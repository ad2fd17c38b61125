/*
 * Gson request body listing feed ids to invalidate; the package-private field is set by the
 * one-argument constructor.
 */
package com.lorvetro.mini.app.network.models.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvalidateRequest {

    @SerializedName("feed_ids")
    List<String> feedIds;

    public InvalidateRequest() {
    }

    public InvalidateRequest(List<String> feedIds) {
        this.feedIds = feedIds;
    }
}
