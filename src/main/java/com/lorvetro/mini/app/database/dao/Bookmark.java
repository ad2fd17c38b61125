/*
 * Plain holder for one like row: six nullable wrapper fields, set together by the all-argument
 * constructor and changed one at a time by setters. The extra names are aliases over the same
 * fields, so a value written through one name is read back through the other. The synced flag has
 * no setSynced; setRead is its only setter.
 */
package com.lorvetro.mini.app.database.dao;

/**
 * Entity mapped to table "NEWS_LIKED": the like state of one news item. Besides the column
 * accessors NewsLikedDao uses, the like code reads the hash id as the title, the liked flag as
 * starred, the synced flag as read and the time as timestamp; each of those names reaches the
 * same field as its column accessor.
 */
public class Bookmark {

    private Long id;
    private String hashId;
    private Boolean liked;
    private String likeId;
    private Long time;
    private Boolean synced;

    /**
     * Arguments follow the column order id, hash id, liked, like id, time, synced, and any of them
     * may be null.
     */
    public Bookmark(Long id, String hashId, Boolean liked, String likeId, Long time, Boolean synced) {
        this.id = id;
        this.hashId = hashId;
        this.liked = liked;
        this.likeId = likeId;
        this.time = time;
        this.synced = synced;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHashId() {
        return hashId;
    }

    public void setHashId(String hashId) {
        this.hashId = hashId;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Boolean getSynced() {
        return synced;
    }

    /** The news hash id, the same value as getHashId. */
    public String getTitle() {
        return hashId;
    }

    /** The liked flag, the same value as getLiked. */
    public Boolean isStarred() {
        // Boxed and possibly null, so testing it directly in an if throws NullPointerException
        // when the entity was built with a null liked flag.
        return liked;
    }

    /** The synced flag, the same value as getSynced. */
    public Boolean isRead() {
        return synced;
    }

    /** Sets the synced flag. */
    public void setRead(Boolean read) {
        this.synced = read;
    }

    /** The like time, the same value as getTime. */
    public Long getTimestamp() {
        return time;
    }

}
