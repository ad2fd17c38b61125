/*
 * Request body for syncing news events: bookmark and like events as NewsEventWithType lists, plus
 * a max_limit and an offset string.
 */
package com.lorvetro.mini.app.network.models.user_service;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsEventsRequest {

    @SerializedName("max_limit")
    private Integer maxLimit;

    @SerializedName("offset")
    private String offset;

    @SerializedName("bookmarks")
    private List<NewsEventWithType> bookmarks;

    @SerializedName("likes")
    private List<NewsEventWithType> likes;

    /**
     * The fourth argument fills the likes field, which is sent under the key likes.
     */
    public NewsEventsRequest(Integer maxLimit, String offset,
                             List<NewsEventWithType> bookmarks, List<NewsEventWithType> newLiked) {
        this.maxLimit = maxLimit;
        this.offset = offset;
        this.bookmarks = bookmarks;
        this.likes = newLiked;
    }

    public NewsEventsRequest() {
    }
}
