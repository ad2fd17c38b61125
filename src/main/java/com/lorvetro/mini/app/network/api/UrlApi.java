/*
 * Fetches any absolute URL, bypassing the base URL, and parses the response as a NativeModel.
 */
package com.lorvetro.mini.app.network.api;

import io.reactivex.Observable;

import com.lorvetro.mini.app.network.models.native_object.NativeModel;

import retrofit2.http.Url;

public interface UrlApi {

    @retrofit2.http.GET
    Observable<NativeModel> fetchByUrl(@Url String url);
}
