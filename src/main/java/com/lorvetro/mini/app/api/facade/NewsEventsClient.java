package com.lorvetro.mini.app.api.facade;

import io.reactivex.Observable;

import com.lorvetro.mini.app.network.api.UserServiceApi;
import com.lorvetro.mini.app.network.models.user_service.NewsEventsRequest;
import com.lorvetro.mini.app.network.models.user_service.NewsEventsResponse;

/**
 * Requests the events for one news id by forwarding the id and the request body to
 * UserServiceApi.fetchBookmarks. The Observable of NewsEventsResponse is returned unchanged.
 */
public class NewsEventsClient {

    private final UserServiceApi service;

    public NewsEventsClient(UserServiceApi service) {
        this.service = service;
    }

    public Observable<NewsEventsResponse> fetchNewsEvents(String newsId,
            NewsEventsRequest newsEventsRequest) {
        return service.fetchBookmarks(newsId, newsEventsRequest);
    }
}
