package com.lorvetro.mini.app.api.facade;

import c.b.j_2;

import com.lorvetro.mini.app.network.api.NewsApi;
import com.lorvetro.mini.app.network.models.bucketing.BucketingRequest;
import com.lorvetro.mini.app.network.models.bucketing.BucketingResponse;
import com.lorvetro.mini.app.network.models.config.ConfigModel;

/**
 * Wraps NewsApi for config and bucketing calls; responses come back exactly as the service returns
 * them.
 */
public class ContentClient {

    private final NewsApi service;

    public ContentClient(NewsApi service) {
        this.service = service;
    }

    public j_2<ConfigModel> fetchConfig() {
        return service.fetchConfig();
    }

    /**
     * The request is forwarded unchanged and is not null-checked here.
     */
    public j_2<BucketingResponse> fetchBucketing(BucketingRequest request) {
        return service.fetchBucketingConfig(request);
    }
}
