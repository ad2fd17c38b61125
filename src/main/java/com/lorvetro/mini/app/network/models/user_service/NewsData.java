/*
 * Holds per-news user state from the server, keyed by hash_id: like and bookmark details as Long
 * values, a like count, a version and an optional poll answer. It is the value type in
 * FetchMetaResponse and the list element in NewsEventsResponse, and it can also be built from a
 * MetadataItem.
 */
package com.lorvetro.mini.app.network.models.user_service;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.network.models.news.MetadataItem;
import com.lorvetro.mini.app.network.models.poll.PollResult;

public class NewsData {

    @SerializedName("hash_id")
    private String hashId;

    /**
     * Every numeric field is boxed, so a missing key reads as null rather than zero, and callers
     * must check for null before unboxing.
     */
    @SerializedName("like_details")
    private Long likeDetails;

    @SerializedName("bookmark_details")
    private Long bookmarkDetails;

    @SerializedName("like_count")
    private Integer likeCount;

    @SerializedName("version")
    private Integer version;

    @SerializedName("poll_answer")
    private PollResult pollAnswer;

    public NewsData(String hashId, Long likeDetails, Long bookmarkDetails
            , Integer likeCount, Integer version, PollResult pollAnswer) {
        this.hashId = hashId;
        this.likeDetails = likeDetails;
        this.bookmarkDetails = bookmarkDetails;
        this.likeCount = likeCount;
        this.version = version;
        this.pollAnswer = pollAnswer;
    }

    public NewsData() {
    }

    public String getHashId() {
        return hashId;
    }

    public Long getLikeDetails() {
        return likeDetails;
    }

    public Long getBookmarkDetails() {
        return bookmarkDetails;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public Integer getVersion() {
        return version;
    }

    public PollResult getPollAnswer() {
        return pollAnswer;
    }

    /**
     * Copies the five values that MetadataItem exposes; pollAnswer is not set and stays null. A
     * null metadataItem throws NullPointerException on the first call.
     */
    public NewsData(MetadataItem metadataItem) {
        this.hashId = metadataItem.getHashId();
        this.likeDetails = metadataItem.getLikeDetails();
        this.bookmarkDetails = metadataItem.getBookmarkDetails();
        this.likeCount = metadataItem.getLikeCount();
        this.version = metadataItem.getVersion();
    }
}
