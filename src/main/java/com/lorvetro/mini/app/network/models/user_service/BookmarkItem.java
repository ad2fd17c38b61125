/*
 * Moves bookmark entries in both directions between the wire format, a hash id with an event time,
 * and the SyncRecord database entity. The list form of from() drops null records, and convert()
 * refuses an empty hash id.
 */
package com.lorvetro.mini.app.network.models.user_service;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.database.dao.SyncRecord;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.List;

public class BookmarkItem {
    @SerializedName("hash_id")
    private String hashId;

    @SerializedName("event_time")
    private long eventTime;

    public BookmarkItem() {
    }

    public BookmarkItem(String hashId, long eventTime) {
        this.hashId = hashId;
        this.eventTime = eventTime;
    }

    public String getHashId() {
        return hashId;
    }

    public long getEventTime() {
        return eventTime;
    }

    /**
     * Returns null when hashId is null or empty. Otherwise it builds a SyncRecord with a null
     * first argument, the caller's bookmark state and pending-sync flag, and eventTime as the
     * timestamp.
     */
    public SyncRecord convert(boolean isBookmarked, boolean pendingSync) {
        SyncRecord bookmark = null;
        if (!TextUtils.isEmpty(hashId)) {
            bookmark = new SyncRecord(null, hashId, isBookmarked, eventTime, pendingSync);
        }
        return bookmark;
    }

    public static BookmarkItem from(SyncRecord bookmark) {
        // A null record gives null; the record's timestamp goes through Utilities.firstNonNull
        // with 0L as the fallback argument.
        return (bookmark == null) ? null : new BookmarkItem(bookmark.getValue(), Utilities.firstNonNull(bookmark.getTimestamp(), 0L));
    }

    public static List<BookmarkItem> from(List<SyncRecord> bookmarks) {
        List<BookmarkItem> bookmarkItems = new ArrayList<>();
        if (!Utilities.isEmpty(bookmarks)) {
            for (SyncRecord bookmark : bookmarks) {
                BookmarkItem bookmarkItem = from(bookmark);
                if (bookmarkItem != null) {
                    bookmarkItems.add(bookmarkItem);
                }
            }
        }
        return bookmarkItems;
    }
}
