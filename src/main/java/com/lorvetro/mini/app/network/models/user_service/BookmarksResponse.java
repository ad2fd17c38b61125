/*
 * Server reply for bookmark sync: a list of BookmarkItem entries, an offset string and a
 * reload_required flag.
 */
package com.lorvetro.mini.app.network.models.user_service;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookmarksResponse {

    /**
     * Null when the reply omits the key, because Gson leaves a field it finds no value for
     * unchanged.
     */
    @SerializedName("bookmarks")
    private List<BookmarkItem> bookmarks;

    @SerializedName("offset")
    private String offset;

    /**
     * A primitive boolean, so a reply without this key reads as false.
     */
    @SerializedName("reload_required")
    private boolean reloadRequired;

    public BookmarksResponse() {
    }

    public BookmarksResponse(List<BookmarkItem> bookmarks, String offset, boolean reloadRequired) {
        this.bookmarks = bookmarks;
        this.offset = offset;
        this.reloadRequired = reloadRequired;
    }

    public List<BookmarkItem> getBookmarks() {
        return bookmarks;
    }

    public String getOffset() {
        return offset;
    }

    public boolean isReloadRequired() {
        return reloadRequired;
    }

}
