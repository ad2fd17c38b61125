/*
 * Request body listing the news hash ids and card ids to mark as read, serialized by Gson under
 * read_hash_ids and read_card_ids; the no-argument constructor leaves both lists null.
 */
package com.lorvetro.mini.app.network.models.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReadNewsRequest {

    @SerializedName(value = "read_hash_ids")
    private List<String> newsIds;
    @SerializedName(value = "read_card_ids")
    private List<String> cardIds;

    public ReadNewsRequest() {
    }

    public ReadNewsRequest(List<String> newsIds, List<String> cardIds) {
        this.newsIds = newsIds;
        this.cardIds = cardIds;
    }

    public List<String> getNewsIds() {
        return newsIds;
    }

    public List<String> getCardIds() {
        return cardIds;
    }
}
