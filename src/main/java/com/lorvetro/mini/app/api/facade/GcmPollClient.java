/*
 * Fetches the list of GCM poll responses through a GcmApi service. Every request passes the same
 * fixed string literal as the call's only argument.
 */
package com.lorvetro.mini.app.api.facade;

import io.reactivex.Observable;

import com.lorvetro.mini.app.network.api.GcmApi;
import com.lorvetro.mini.app.network.models.parse.GcmPollResponse;

import java.util.List;

public class GcmPollClient {

    private final GcmApi service;

    public GcmPollClient(GcmApi service) {
        this.service = service;
    }

    public Observable<List<GcmPollResponse>> fetchGcmPolls() {
        return service.fetchGcmPoll("YOUR_API_KEY");
    }
}
