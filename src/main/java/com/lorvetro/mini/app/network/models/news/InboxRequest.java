/*
 * Gson request body that reports read news hashes and read card ids, with optional paging by
 * offset and page size and a feed id.
 */
package com.lorvetro.mini.app.network.models.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InboxRequest {

    @SerializedName("read_hash_ids")
    private List<String> readHashIds;

    @SerializedName("read_card_ids")
    private List<String> readCardIds;

    @SerializedName("offset")
    private Integer offset;

    @SerializedName("page_size")
    private Integer pageSize;

    @SerializedName("feed_id")
    private String feedId;

    public InboxRequest() {
    }

    public InboxRequest(List<String> readHashIds, List<String> readCardIds, Integer offset, Integer pageSize, String feedId) {
        this.readHashIds = readHashIds;
        this.readCardIds = readCardIds;
        this.offset = offset;
        this.pageSize = pageSize;
        this.feedId = feedId;
    }

    /**
     * This form leaves offset, pageSize and feedId null; by default Gson omits null fields, so the
     * body then holds only the two lists.
     */
    public InboxRequest(List<String> readHashIds, List<String> readCardIds) {
        this.readHashIds = readHashIds;
        this.readCardIds = readCardIds;
    }
}
