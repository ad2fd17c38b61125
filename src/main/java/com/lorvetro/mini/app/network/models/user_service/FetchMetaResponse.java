/*
 * Reply for fetching news details, mapping each string key of news_details to a NewsData entry.
 */
package com.lorvetro.mini.app.network.models.user_service;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class FetchMetaResponse {

    /**
     * Package-private, so code in this package can read it without the getter.
     */
    @SerializedName("news_details")
    Map<String, NewsData> newsDetails;

    public FetchMetaResponse(Map<String, NewsData> newsDetails) {
        this.newsDetails = newsDetails;
    }

    public FetchMetaResponse() {

    }

    public Map<String, NewsData> getNewsDetails() {
        return newsDetails;
    }
}
