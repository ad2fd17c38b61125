/*
 * Declares the Retrofit calls for search, live cards, trending topics and district lookups, each
 * scoped by a tenant path placeholder. Calls that send X-REGION-ID take the region from the
 * caller, and Retrofit leaves the header out when its value is null.
 */
package com.lorvetro.mini.app.network.api;

import io.reactivex.Observable;

import com.lorvetro.mini.app.network.models.districts.MajorDistrictResponse;
import com.lorvetro.mini.app.network.models.districts.SearchDistrictRequest;
import com.lorvetro.mini.app.network.models.districts.SearchDistrictResponse;
import com.lorvetro.mini.app.network.models.districts.UserPreferencesResponse;
import com.lorvetro.mini.app.network.models.search.AutoSuggestResponse;
import com.lorvetro.mini.app.network.models.search.LiveCardsResponse;
import com.lorvetro.mini.app.network.models.search.SearchResponse;
import com.lorvetro.mini.app.network.models.search.TrendingTopics;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SearchApi {

    /**
     * Needs only the tenant, with no header or query.
     */
    @retrofit2.http.GET(value = "{tenant}/live/cards")
    Observable<LiveCardsResponse> fetchLiveCards(@Path(value = "tenant") String tenant);


    /**
     * Posts a SearchDistrictRequest body and parses a SearchDistrictResponse.
     */
    @POST(value = "{tenant}/v3/search_districts")
    Observable<SearchDistrictResponse> searchDistricts(@Path(value = "tenant") String tenant,
                                                @retrofit2.http.Body SearchDistrictRequest searchDistrictRequest);


    /**
     * Sends the region header but no query parameters.
     */
    @retrofit2.http.GET(value = "{tenant}/v3/trending_topics")
    Observable<TrendingTopics> fetchTrendingTopics(@Header(value = "X-REGION-ID") String oldRegionId,
                                            @Path(value = "tenant") String tenant);


    /**
     * The typed query goes out as query_str.
     */
    @retrofit2.http.GET(value = "{tenant}/v3/auto_suggest")
    Observable<AutoSuggestResponse> autoSuggest(@Header(value = "X-REGION-ID") String oldRegionId,
                                         @Path(value = "tenant") String tenant,
                                         @Query(value = "query_str") String query);

    /**
     * page is a primitive int and is always sent; query and queryId travel as query_str and
     * query_id, and either is dropped when null.
     */
    @retrofit2.http.GET(value = "{tenant}/v3/news_search")
    Observable<SearchResponse> searchNews(@Header(value = "X-REGION-ID") String oldRegionId,
                                   @Path(value = "tenant") String tenant,
                                   @Query(value = "query_str") String query,
                                   @Query(value = "page") int page,
                                   @Query(value = "query_id") String queryId);

    /**
     * The argument named district is sent as the type query parameter, next to page, tag_id and
     * query_id.
     */
    @retrofit2.http.GET(value = "{tenant}/v3/news_tag_search")
    Observable<SearchResponse> searchNewsTags(@Header(value = "X-REGION-ID") String oldRegionId,
                                       @Path(value = "tenant") String tenant,
                                       @Query(value = "type") String district,
                                       @Query(value = "page") int page,
                                       @Query(value = "tag_id") String tagId,
                                       @Query(value = "query_id") String queryId);

    /**
     * The path keeps its trailing slash and, unlike searchNews, takes no page.
     */
    @retrofit2.http.GET(value = "{tenant}/v3/search/")
    Observable<SearchResponse> searchNewsQuery(@Header(value = "X-REGION-ID") String oldRegionId,
                                        @Path(value = "tenant") String tenant,
                                        @Query(value = "query_str") String query,
                                        @Query(value = "query_id") String queryId);


    /**
     * Takes only the tenant.
     */
    @retrofit2.http.GET(value = "{tenant}/v3/major_districts")
    Observable<MajorDistrictResponse> fetchMajorDistricts(@Path(value = "tenant") String tenant);


    /**
     * Same parameters as searchNews, sent to the tag_search path.
     */
    @retrofit2.http.GET(value = "{tenant}/v3/tag_search")
    Observable<SearchResponse> searchTags(@Header(value = "X-REGION-ID") String oldRegionId,
                                   @Path(value = "tenant") String tenant,
                                   @Query(value = "query_str") String query,
                                   @Query(value = "page") int page,
                                   @Query(value = "query_id") String queryId);

    /**
     * Takes only the tenant and parses a UserPreferencesResponse.
     */
    @retrofit2.http.GET(value = "{tenant}/v3/user_preferences")
    Observable<UserPreferencesResponse> fetchUserPreferences(@Path(value = "tenant") String tenant);
}
