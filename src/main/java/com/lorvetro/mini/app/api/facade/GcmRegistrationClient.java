/*
 * Forwards GCM registration calls to a GcmApi service. registerGcm sends an id with the auth token
 * and body to updateGcm, while registerGcmForUser omits the id and goes to the service's
 * registerGcm. Both return the service Observable as is.
 */
package com.lorvetro.mini.app.api.facade;

import io.reactivex.Observable;

import com.lorvetro.mini.app.network.api.GcmApi;
import com.lorvetro.mini.app.network.models.parse.RegisterGcmRequest;
import com.lorvetro.mini.app.network.models.parse.RegisterGcmResponse;

public class GcmRegistrationClient {

    private final GcmApi service;

    public GcmRegistrationClient(GcmApi service) {
        this.service = service;
    }

    public Observable<RegisterGcmResponse> registerGcm(String id, String authToken, RegisterGcmRequest body) {
        return service.updateGcm(id, authToken, body);
    }

    public Observable<RegisterGcmResponse> registerGcmForUser(String authToken,
            RegisterGcmRequest body) {
        return service.registerGcm(authToken, body);
    }

}
