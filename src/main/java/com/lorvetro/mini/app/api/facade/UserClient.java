/*
 * Forwards device registration, login and logout, meta and tag sync, meta fetch and location
 * registration to a UserServiceApi service. Methods taking a Language send only
 * language.getCode(), so a null Language throws NullPointerException before any request is made.
 * login, logout and the two sync calls return Completables that signal only success or failure.
 * The other methods emit the service's response unchanged.
 */
package com.lorvetro.mini.app.api.facade;

import io.reactivex.Observable;

import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.network.api.UserServiceApi;
import com.lorvetro.mini.app.network.models.districts.DistrictNetwork;
import com.lorvetro.mini.app.network.models.user_service.DeviceRegRequest;
import com.lorvetro.mini.app.network.models.user_service.DeviceRegResponse;
import com.lorvetro.mini.app.network.models.user_service.FetchMetaRequest;
import com.lorvetro.mini.app.network.models.user_service.FetchMetaResponse;
import com.lorvetro.mini.app.network.models.user_service.LoginRequest;
import com.lorvetro.mini.app.network.models.user_service.RegisterLocationRequest;
import com.lorvetro.mini.app.network.models.user_service.SyncMetaRequest;
import com.lorvetro.mini.app.network.models.user_service.SyncTagsRequest;

public class UserClient {

    private final UserServiceApi service;

    public UserClient(UserServiceApi service) {
        this.service = service;
    }

    public Observable<DeviceRegResponse> registerDevice(DeviceRegRequest body) {
        return service.registerDevice(body);
    }

    public io.reactivex.Completable login(LoginRequest body) {
        return service.login(body);
    }

    public io.reactivex.Completable logout() {
        return service.logout();
    }

    public io.reactivex.Completable syncMeta(Language language, SyncMetaRequest body) {
        // syncMeta and syncTags share this language-code path but go to separate service methods.
        return service.syncMeta(language.getCode(), body);
    }

    public io.reactivex.Completable syncTags(Language language, SyncTagsRequest body) {
        return service.syncTags(language.getCode(), body);
    }

    public Observable<FetchMetaResponse> fetchMeta(Language language, FetchMetaRequest body) {
        // Unlike syncMeta, this call returns data in a FetchMetaResponse.
        return service.fetchMeta(language.getCode(), body);
    }

    public Observable<DistrictNetwork> registerLocation(RegisterLocationRequest request) {
        return service.registerLocation(request);
    }

}
