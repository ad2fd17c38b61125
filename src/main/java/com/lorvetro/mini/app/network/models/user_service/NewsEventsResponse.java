/*
 * Reply to a news events sync: a list of NewsData details, an offset string, and reload_required
 * and sync_done flags.
 */
package com.lorvetro.mini.app.network.models.user_service;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsEventsResponse {
    @SerializedName("news_details")
    private List<NewsData> newsDetails;

    @SerializedName("offset")
    private String offset;

    /**
     * Both flags are boxed, so a reply missing either key gives null, and unboxing a getter result
     * directly would then throw NullPointerException.
     */
    @SerializedName("reload_required")
    private Boolean reloadRequired;

    @SerializedName("sync_done")
    private Boolean syncDone;

    public NewsEventsResponse(List<NewsData> newsDetails, String offset, Boolean reloadRequired, Boolean syncDone) {
        this.newsDetails = newsDetails;
        this.offset = offset;
        this.reloadRequired = reloadRequired;
        this.syncDone = syncDone;
    }

    public NewsEventsResponse() {
    }

    public List<NewsData> getNewsDetails() {
        return newsDetails;
    }

    public String getOffset() {
        return offset;
    }

    public Boolean getReloadRequired() {
        return reloadRequired;
    }

    public Boolean getSyncDone() {
        return syncDone;
    }
}
