/*
 * Flattens a bookmark or like record into a hash id, an event time and a signed event type for
 * sync requests. Both single-record from() methods encode an enabled or starred record as 1 and
 * anything else, including null after firstNonNull, as -1. The list helpers map each record in
 * order.
 */
package com.lorvetro.mini.app.network.models.user_service;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.database.dao.Bookmark;
import com.lorvetro.mini.app.database.dao.SyncRecord;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.List;

public class NewsEventWithType {
    @SerializedName("hash_id")
    private String hashId;

    @SerializedName("event_time")
    private Long eventTime;

    /**
     * Unlike the other keys, this JSON name is the camelCase eventType, so the serialised body
     * uses that exact spelling.
     */
    @SerializedName("eventType")
    private Integer eventType;

    public NewsEventWithType(String hashId, Long eventTime, Integer eventType) {
        this.hashId = hashId;
        this.eventTime = eventTime;
        this.eventType = eventType;
    }

    public NewsEventWithType() {
    }

    public static NewsEventWithType from(SyncRecord bookmark) {
        return new NewsEventWithType(
                bookmark.getValue(),
                bookmark.getTimestamp(),
                Utilities.firstNonNull(bookmark.getEnabled(), false) ? 1 : -1);
    }

    /**
     * Puts a Bookmark's getTitle() into the hash id. For example, a starred record becomes (title,
     * timestamp, 1).
     */
    public static NewsEventWithType from(Bookmark newsLiked) {
        return new NewsEventWithType(
                newsLiked.getTitle(),
                newsLiked.getTimestamp(),
                Utilities.firstNonNull(newsLiked.isStarred(), false) ? 1 : -1);
    }

    /**
     * Produces exactly one entry per record, in the same order, with no filtering.
     */
    public static List<NewsEventWithType> fromBookmark(List<SyncRecord> bookmarks) {
        List<NewsEventWithType> bookmarkItems = new ArrayList<>();
        for (SyncRecord bookmark : bookmarks) {
            bookmarkItems.add(from(bookmark));
        }
        return bookmarkItems;
    }

    public static List<NewsEventWithType> fromNewsLiked(List<Bookmark> bookmarks) {
        List<NewsEventWithType> bookmarkItems = new ArrayList<>();
        for (Bookmark bookmark : bookmarks) {
            bookmarkItems.add(from(bookmark));
        }
        return bookmarkItems;
    }
}
