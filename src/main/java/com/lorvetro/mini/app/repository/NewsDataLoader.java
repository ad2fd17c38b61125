package com.lorvetro.mini.app.repository;

import c.b.b_2;

import com.lorvetro.mini.app.network.models.user_service.NewsData;

import java.util.List;

public class NewsDataLoader {

    private final UserDataRepository source;

    public NewsDataLoader(UserDataRepository source) {
        this.source = source;
    }

    /**
     * Passes the list unchanged to source.syncNewsData.
     */
    b_2 loadNewsData(List<NewsData> newsDataList) {
        return source.syncNewsData(newsDataList);
    }
}
