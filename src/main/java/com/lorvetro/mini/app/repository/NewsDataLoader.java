/*
 * Thin wrapper: loadNewsData hands the whole list to UserDataRepository.syncNewsData and returns
 * that Completable unchanged.
 */
package com.lorvetro.mini.app.repository;

import io.reactivex.Completable;

import com.lorvetro.mini.app.network.models.user_service.NewsData;

import java.util.List;

public class NewsDataLoader {

    private final UserDataRepository source;

    public NewsDataLoader(UserDataRepository source) {
        this.source = source;
    }

    Completable loadNewsData(List<NewsData> newsDataList) {
        return source.syncNewsData(newsDataList);
    }
}
