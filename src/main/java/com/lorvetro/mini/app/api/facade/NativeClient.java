/*
 * Loads a NativeModel from a URL given by the caller, by forwarding the URL to UrlApi.fetchByUrl
 * and returning its Observable unchanged.
 */
package com.lorvetro.mini.app.api.facade;

import io.reactivex.Observable;

import com.lorvetro.mini.app.network.api.UrlApi;
import com.lorvetro.mini.app.network.models.native_object.NativeModel;

public class NativeClient {

    private final UrlApi service;

    public NativeClient(UrlApi service) {
        this.service = service;
    }

    public Observable<NativeModel> fetchNativeObject(String url) {
        return service.fetchByUrl(url);
    }
}
