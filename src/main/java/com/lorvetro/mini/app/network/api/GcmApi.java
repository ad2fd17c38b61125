/*
 * Retrofit interface for push-installation registration and notification polling; each call
 * returns an RxJava Observable that performs the request when subscribed.
 */
package com.lorvetro.mini.app.network.api;

import io.reactivex.Observable;

import com.lorvetro.mini.app.network.models.parse.GcmPollResponse;
import com.lorvetro.mini.app.network.models.parse.RegisterGcmRequest;
import com.lorvetro.mini.app.network.models.parse.RegisterGcmResponse;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import java.util.List;

public interface GcmApi {

    /**
     * Creates an installation record, sending the region ID in the X-REGION-ID header.
     */
    @POST(value = "v2/classes/_Installation")
    Observable<RegisterGcmResponse> registerGcm(@Header(value = "X-REGION-ID") String oldRegionId,
            @retrofit2.http.Body RegisterGcmRequest registerGcmRequest);

    /**
     * Updates the record whose object ID fills the path placeholder, with the same header and body
     * type as registerGcm.
     */
    @PUT(value = "v2/classes/_Installation/{object_id}")
    Observable<RegisterGcmResponse> updateGcm(@Header(value = "X-REGION-ID") String oldRegionId,
            @Path(value = "object_id") String objectId,
            @retrofit2.http.Body RegisterGcmRequest registerGcmRequest);

    /**
     * Sends pushId as the X-Parse-Application-Id header and parses a list of poll results.
     */
    @retrofit2.http.GET(value = "notification/poll")
    Observable<List<GcmPollResponse>> fetchGcmPoll(@Header(value = "X-Parse-Application-Id") String pushId);
}
