package com.lorvetro.mini.app.api.facade;

import com.lorvetro.mini.app.network.api.NewsApi;
import com.lorvetro.mini.app.network.models.news.ReadNewsRequest;

/**
 * Marks a news item as read by passing the user id, the news id and the body to NewsApi.readNews,
 * and returns its Completable as is.
 */
public class ReadNewsClient {

    private final NewsApi service;

    public ReadNewsClient(NewsApi service) {
        this.service = service;
    }

    public io.reactivex.Completable markNewsRead(String userId, String newsId,
            ReadNewsRequest body) {
        return service.readNews(userId, newsId, body);
    }
}
