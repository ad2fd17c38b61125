/*
 * Request body carrying bookmark and like events as NewsEventWithType lists; unlike
 * NewsEventsRequest, it has no limit and no offset.
 */
package com.lorvetro.mini.app.network.models.user_service;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncMetaRequest {

    @SerializedName("bookmarks")
    private List<NewsEventWithType> bookmarks;

    @SerializedName("likes")
    private List<NewsEventWithType> likes;


    /**
     * The rated argument fills likes.
     */
    public SyncMetaRequest(List<NewsEventWithType> bookmarks, List<NewsEventWithType> rated) {
        this.bookmarks = bookmarks;
        this.likes = rated;
    }

    public SyncMetaRequest() {
    }
}
