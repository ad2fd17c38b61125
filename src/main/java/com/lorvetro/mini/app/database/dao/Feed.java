/*
 * Plain mutable holder for one received-push row, built either with every column or with the short
 * constructor that stamps the time. All fields are nullable wrappers, so null means unset rather
 * than false or zero. The static isNameEmpty reads the name field directly.
 */
package com.lorvetro.mini.app.database.dao;

import android.text.TextUtils;

/**
 * Entity mapped to table "NOTIFICATION_RECEIVED": one received push. The name is the push id,
 * clicked the acknowledged flag, groupKey the tag and notificationId the id the notification was
 * posted with, pinned the visible flag and count how often it was shown.
 */
public class Feed {

    /**
     * Shared instance with every field null, returned when no row matches.
     */
    public static final Feed EMPTY = new Feed();

    /**
     * Null when built by the short constructor.
     */
    private Long id;
    private String name;
    /**
     * Milliseconds since the epoch when set by the short constructor, taken from
     * System.currentTimeMillis.
     */
    private Long time;
    private Boolean clicked;
    private String groupKey;
    private String notificationId;
    private Boolean pinned;
    /**
     * Nullable; the short constructor stores whatever count it is given, null included.
     */
    private Integer count;

    public Feed() {
    }

    public Feed(Long id, String name, Long time, Boolean clicked, String groupKey, String notificationId,
            Boolean pinned, Integer count) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.clicked = clicked;
        this.groupKey = groupKey;
        this.notificationId = notificationId;
        this.pinned = pinned;
        this.count = count;
    }

    /**
     * Record of a notification just posted for a push: the time is the current time, so the row
     * ages out with the others, and the flags stay unset.
     */
    public Feed(String name, String groupKey, String notificationId, Integer count) {
        // Chains to the full constructor with id, clicked and pinned null, so only name, time,
        // groupKey, notificationId and count are set.
        this(null, name, System.currentTimeMillis(), null, groupKey, notificationId, null, count);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Boolean getClicked() {
        return clicked;
    }

    public void setClicked(Boolean clicked) {
        this.clicked = clicked;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public Boolean isPinned() {
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * True for a null or empty name. The argument itself must not be null.
     */
    public static boolean isNameEmpty(Feed feed) {
        // TextUtils.isEmpty is true for null or a zero-length string, so EMPTY gives true; a null
        // feed throws NullPointerException on the field access.
        return TextUtils.isEmpty(feed.name);
    }

}
