/*
 * Registers a push token with a backend by combining it with values read from AppPreferences. Both
 * methods read the tenant language, region and device id at call time. They build the same
 * RegisterGcmRequest from the device id, the token, the user id and the language's display name,
 * and send it under the region's API code. They differ only in the client call, and one of those
 * calls also carries a campaign id.
 */
package com.lorvetro.mini.app.repository;

import io.reactivex.Observable;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.api.facade.GcmRegistrationClient;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.network.models.parse.RegisterGcmRequest;
import com.lorvetro.mini.app.network.models.parse.RegisterGcmResponse;

public class GcmRegistrar {
    private final AppPreferences userSession;
    private final GcmRegistrationClient gcmApi;

    public GcmRegistrar(AppPreferences userSession, GcmRegistrationClient gcmApi) {
        this.userSession = userSession;
        this.gcmApi = gcmApi;
    }

    public Observable<RegisterGcmResponse> registerGcm(String gcmToken, String userId) {
        Language language = userSession.getTenant();
        Country country = userSession.getRegion();
        String deviceId = userSession.getDeviceId();
        String languageName = language.getDisplayName();

        RegisterGcmRequest request = new RegisterGcmRequest(deviceId, gcmToken, userId, languageName);
        return gcmApi.registerGcmForUser(country.getApiCode(), request);
    }

    /**
     * Builds the same request as registerGcm, but sends it through registerGcm with the extra
     * campaignId argument.
     */
    public Observable<RegisterGcmResponse> registerGcmWithKey(String campaignId, String gcmToken, String userId) {
        Language language = userSession.getTenant();
        Country country = userSession.getRegion();
        String deviceId = userSession.getDeviceId();
        String languageName = language.getDisplayName();

        RegisterGcmRequest request = new RegisterGcmRequest(deviceId, gcmToken, userId, languageName);
        return gcmApi.registerGcm(country.getApiCode(), campaignId, request);
    }
}
