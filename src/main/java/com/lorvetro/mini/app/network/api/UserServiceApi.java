/*
 * Declares the Retrofit calls for device registration, login, sync, tags and bookmarks. Some paths
 * carry a tenant placeholder filled from the first argument, and the others have none.
 */
package com.lorvetro.mini.app.network.api;

import io.reactivex.Observable;

import com.lorvetro.mini.app.network.models.districts.DistrictNetwork;
import com.lorvetro.mini.app.network.models.relevancy.TagResponse;
import com.lorvetro.mini.app.network.models.relevancy.TagSearchRequest;
import com.lorvetro.mini.app.network.models.relevancy.TagSearchResponse;
import com.lorvetro.mini.app.network.models.user_service.DeviceRegRequest;
import com.lorvetro.mini.app.network.models.user_service.DeviceRegResponse;
import com.lorvetro.mini.app.network.models.user_service.FetchMetaRequest;
import com.lorvetro.mini.app.network.models.user_service.FetchMetaResponse;
import com.lorvetro.mini.app.network.models.user_service.LoginRequest;
import com.lorvetro.mini.app.network.models.user_service.NewsEventsRequest;
import com.lorvetro.mini.app.network.models.user_service.NewsEventsResponse;
import com.lorvetro.mini.app.network.models.user_service.RegisterLocationRequest;
import com.lorvetro.mini.app.network.models.user_service.SyncMetaRequest;
import com.lorvetro.mini.app.network.models.user_service.SyncTagsRequest;

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserServiceApi {

    /**
     * Takes no body; only completion or error is reported.
     */
    @POST(value = "v3/registration/logout")
    io.reactivex.Completable logout();

    /**
     * Posts the LoginRequest; nothing is parsed from the response.
     */
    @POST(value = "v3/registration/login")
    io.reactivex.Completable login(@retrofit2.http.Body LoginRequest loginRequest);

    /**
     * Posts a SyncMetaRequest for the tenant; no response body is read.
     */
    @POST(value = "{tenant}/v3/sync/sync_meta")
    io.reactivex.Completable syncMeta(@Path(value = "tenant") String tenant, @retrofit2.http.Body SyncMetaRequest syncMetaRequest);

    /**
     * Same shape as syncMeta but with a SyncTagsRequest.
     */
    @POST(value = "{tenant}/v3/sync/tags")
    io.reactivex.Completable syncTags(@Path(value = "tenant") String tenant, @retrofit2.http.Body SyncTagsRequest syncTagsRequest);

    /**
     * Returns the parsed DeviceRegResponse, unlike login and logout.
     */
    @POST(value = "v3/registration/register_device")
    Observable<DeviceRegResponse> registerDevice(@retrofit2.http.Body DeviceRegRequest deviceRegRequest);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL.
     */
    @POST(value = "/v3/registration/location")
    Observable<DistrictNetwork> registerLocation(@retrofit2.http.Body RegisterLocationRequest registerLocationRequest);


    @POST(value = "{tenant}/v1/tags/search")
    Observable<TagSearchResponse> searchRelevantTags(@Path(value = "tenant") String tenant,
                                              @retrofit2.http.Body TagSearchRequest tagSearchRequest);

    /**
     * Posts a FetchMetaRequest and parses a FetchMetaResponse.
     */
    @POST(value = "{tenant}/v3/sync/fetch_meta")
    Observable<FetchMetaResponse> fetchMeta(@Path(value = "tenant") String tenant,
                      @retrofit2.http.Body FetchMetaRequest fetchMetaRequest);


    /**
     * Bookmarks are fetched with a POST that carries a NewsEventsRequest.
     */
    @POST(value = "{tenant}/v3/bookmark/my_bookmarks")
    Observable<NewsEventsResponse> fetchBookmarks(@Path(value = "tenant") String tenant,
                                           @retrofit2.http.Body NewsEventsRequest newsEventsRequest);

    /**
     * offset and maxResults are both objects, so either may be null and is then left out of the
     * query.
     */
    @retrofit2.http.GET(value = "{tenant}/v1/tags")
    Observable<TagResponse> fetchTags(@Path(value = "tenant") String tenant,
                               @Query(value = "offset") String offset,
                               @Query(value = "max_results") Integer maxResults);
}
