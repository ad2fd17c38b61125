/*
 * Holds one feed response's news objects and card objects. Both lists start empty, so a response
 * missing either key gives an empty list rather than null.
 */
package com.lorvetro.mini.app.network.models.news;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsResponse {

    public static NewsResponse EMPTY = new NewsResponse();
    @SerializedName(value = "news_objs")
    private List<NewsFromApi> news = new ArrayList<>();
    @SerializedName(value = "card_objs")
    private List<CustomCardFromApi> cards = new ArrayList<>();

    public List<NewsFromApi> getNews() {
        return news;
    }

    public List<CustomCardFromApi> getCards() {
        return cards;
    }
}
