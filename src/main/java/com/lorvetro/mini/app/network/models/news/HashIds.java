/*
 * Gson model pairing news hash ids with card hash ids; Gson builds it through the empty
 * constructor, code sets both lists through the other, and getters expose them.
 */
package com.lorvetro.mini.app.network.models.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HashIds {

    @SerializedName("news_hash_ids")
    private List<String> newsHashIds;

    @SerializedName("card_hash_ids")
    private List<String> cardHashIds;

    public HashIds() {
    }

    public HashIds(List<String> newsHashIds, List<String> cardHashIds) {
        this.newsHashIds = newsHashIds;
        this.cardHashIds = cardHashIds;
    }

    public List<String> getNewsHashIds() {
        return newsHashIds;
    }

    public List<String> getCardHashIds() {
        return cardHashIds;
    }
}
