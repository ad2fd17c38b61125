package com.lorvetro.mini.app.network.api;

import c.b.j_2;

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

import g.c.o;
import g.c.s;
import g.c.t;

public interface UserServiceApi {

    /**
     * Registration paths carry no {tenant} prefix, unlike the sync, tag and bookmark paths.
     */
    @o(a = "v3/registration/logout")
    c.b.b_2 logout();

    @o(a = "v3/registration/login")
    c.b.b_2 login(@g.c.a_2 LoginRequest loginRequest);

    @o(a = "{tenant}/v3/sync/sync_meta")
    c.b.b_2 syncMeta(@s(a = "tenant") String tenant, @g.c.a_2 SyncMetaRequest syncMetaRequest);

    @o(a = "{tenant}/v3/sync/tags")
    c.b.b_2 syncTags(@s(a = "tenant") String tenant, @g.c.a_2 SyncTagsRequest syncTagsRequest);

    @o(a = "v3/registration/register_device")
    j_2<DeviceRegResponse> registerDevice(@g.c.a_2 DeviceRegRequest deviceRegRequest);

    /**
     * Unlike the other paths here, this one starts with a slash.
     */
    @o(a = "/v3/registration/location")
    j_2<DistrictNetwork> registerLocation(@g.c.a_2 RegisterLocationRequest registerLocationRequest);


    @o(a = "{tenant}/v1/tags/search")
    j_2<TagSearchResponse> searchRelevantTags(@s(a = "tenant") String tenant,
                                              @g.c.a_2 TagSearchRequest tagSearchRequest);

    @o(a = "{tenant}/v3/sync/fetch_meta")
    j_2<FetchMetaResponse> fetchMeta(@s(a = "tenant") String tenant,
                      @g.c.a_2 FetchMetaRequest fetchMetaRequest);


    @o(a = "{tenant}/v3/bookmark/my_bookmarks")
    j_2<NewsEventsResponse> fetchBookmarks(@s(a = "tenant") String tenant,
                                           @g.c.a_2 NewsEventsRequest newsEventsRequest);

    /**
     * offset is a string, and maxResults is a boxed Integer rather than an int.
     */
    @g.c.f_2(a = "{tenant}/v1/tags")
    j_2<TagResponse> fetchTags(@s(a = "tenant") String tenant,
                               @t(a = "offset") String offset,
                               @t(a = "max_results") Integer maxResults);
}
