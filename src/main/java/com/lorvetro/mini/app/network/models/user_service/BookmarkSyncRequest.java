/*
 * Request body for bookmark sync: the items bookmarked and un-bookmarked locally, plus max_limit
 * and an offset string of the kind BookmarksResponse returns.
 */
package com.lorvetro.mini.app.network.models.user_service;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class BookmarkSyncRequest {
    /**
     * The fields are written only by the constructor and read by Gson when serialising, so the
     * class has no getters.
     */
    @SerializedName("bookmarks")
    private List<BookmarkItem> bookmarks;

    @SerializedName("un_bookmarks")
    private List<BookmarkItem> unBookmarks;

    @SerializedName("max_limit")
    private int maxLimit;

    @SerializedName("offset")
    private String offset;

    public BookmarkSyncRequest() {
    }

    public BookmarkSyncRequest(List<BookmarkItem> bookmarks, List<BookmarkItem> unBookmarks, int maxLimit, String offset) {
        this.bookmarks = bookmarks;
        this.unBookmarks = unBookmarks;
        this.maxLimit = maxLimit;
        this.offset = offset;
    }
}
