/*
 * Wraps a NewsApi service and forwards the config and bucketing requests to it. Each method
 * returns the service's Observable unchanged, with no mapping, caching or error handling of its
 * own.
 */
package com.lorvetro.mini.app.api.facade;

import io.reactivex.Observable;

import com.lorvetro.mini.app.network.api.NewsApi;
import com.lorvetro.mini.app.network.models.bucketing.BucketingRequest;
import com.lorvetro.mini.app.network.models.bucketing.BucketingResponse;
import com.lorvetro.mini.app.network.models.config.ConfigModel;

public class ContentClient {

    /**
     * Set once in the constructor and shared by both methods.
     */
    private final NewsApi service;

    public ContentClient(NewsApi service) {
        this.service = service;
    }

    public Observable<ConfigModel> fetchConfig() {
        return service.fetchConfig();
    }

    public Observable<BucketingResponse> fetchBucketing(BucketingRequest request) {
        return service.fetchBucketingConfig(request);
    }
}
