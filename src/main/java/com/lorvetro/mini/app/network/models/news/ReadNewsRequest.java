package com.lorvetro.mini.app.network.models.news;

import com.google.b.a.c_2;

import java.util.List;

/**
 * Lists the news hash ids and card ids already read. Both lists are null when built with the
 * no-arg constructor.
 */
public class ReadNewsRequest {

    @c_2(a = "read_hash_ids")
    private List<String> newsIds;
    @c_2(a = "read_card_ids")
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
