/*
 * Holds a news hash id and a nullable time value, with getKey and setTimestamp as second names for
 * reading the hash id and writing the stored time.
 */
package com.lorvetro.mini.app.database.dao;

/**
 * Entity mapped to table "NEWS_SYNC": the time a news item, keyed by its hash id, was last
 * touched.
 */
public class NewsSync {

    private Long id;
    private String hashId;
    /**
     * Read by getCreatedAt and written by both setCreatedAt and setTimestamp, so whichever is
     * called last wins.
     */
    private Long createdAt;

    public NewsSync(Long id, String hashId, Long createdAt) {
        this.id = id;
        this.hashId = hashId;
        this.createdAt = createdAt;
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

    /** The news hash id, the same value as getHashId. */
    public String getKey() {
        return hashId;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /** Sets the stored time, the value getCreatedAt returns. */
    public void setTimestamp(Long timestamp) {
        this.createdAt = timestamp;
    }

}
