package com.lorvetro.mini.app.api.facade;

import io.reactivex.Observable;

import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.network.api.UserServiceApi;
import com.lorvetro.mini.app.network.models.relevancy.TagResponse;
import com.lorvetro.mini.app.network.models.relevancy.TagSearchRequest;
import com.lorvetro.mini.app.network.models.relevancy.TagSearchResponse;

/**
 * Fetches one tag and searches relevant tags through UserServiceApi. Both methods send
 * language.getCode() rather than the Language itself, so a null Language throws
 * NullPointerException before any request is made. size is an Integer and reaches the service as
 * given, including null.
 */
public class TagClient {

    private final UserServiceApi service;

    public TagClient(UserServiceApi service) {
        this.service = service;
    }

    public Observable<TagResponse> fetchTag(Language language, String tagId, Integer size) {
        return service.fetchTags(language.getCode(), tagId, size);
    }

    public Observable<TagSearchResponse> searchTags(Language language, TagSearchRequest body) {
        return service.searchRelevantTags(language.getCode(), body);
    }
}
