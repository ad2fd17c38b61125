package com.lorvetro.mini.app.network.models.news;

import com.google.b.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists start out empty, so a response missing either key still returns non-null lists.
 */
public class NewsResponse {

    public static NewsResponse EMPTY = new NewsResponse();
    @c_2(a = "news_objs")
    private List<NewsFromApi> news = new ArrayList<>();
    @c_2(a = "card_objs")
    private List<CustomCardFromApi> cards = new ArrayList<>();

    public List<NewsFromApi> getNews() {
        return news;
    }

    public List<CustomCardFromApi> getCards() {
        return cards;
    }
}
