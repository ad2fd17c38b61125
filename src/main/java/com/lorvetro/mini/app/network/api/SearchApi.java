package com.lorvetro.mini.app.network.api;

import c.b.j_2;

import com.lorvetro.mini.app.network.models.districts.MajorDistrictResponse;
import com.lorvetro.mini.app.network.models.districts.SearchDistrictRequest;
import com.lorvetro.mini.app.network.models.districts.SearchDistrictResponse;
import com.lorvetro.mini.app.network.models.districts.UserPreferencesResponse;
import com.lorvetro.mini.app.network.models.search.AutoSuggestResponse;
import com.lorvetro.mini.app.network.models.search.LiveCardsResponse;
import com.lorvetro.mini.app.network.models.search.SearchResponse;
import com.lorvetro.mini.app.network.models.search.TrendingTopics;

import g.c.i;
import g.c.o;
import g.c.s;
import g.c.t;

public interface SearchApi {

    /**
     * fetchLiveCards, searchDistricts, fetchMajorDistricts and fetchUserPreferences take only the
     * tenant and send no X-REGION-ID header.
     */
    @g.c.f_2(a = "{tenant}/live/cards")
    j_2<LiveCardsResponse> fetchLiveCards(@s(a = "tenant") String tenant);


    @o(a = "{tenant}/v3/search_districts")
    j_2<SearchDistrictResponse> searchDistricts(@s(a = "tenant") String tenant,
                                                @g.c.a_2 SearchDistrictRequest searchDistrictRequest);


    @g.c.f_2(a = "{tenant}/v3/trending_topics")
    j_2<TrendingTopics> fetchTrendingTopics(@i(a = "X-REGION-ID") String oldRegionId,
                                            @s(a = "tenant") String tenant);


    @g.c.f_2(a = "{tenant}/v3/auto_suggest")
    j_2<AutoSuggestResponse> autoSuggest(@i(a = "X-REGION-ID") String oldRegionId,
                                         @s(a = "tenant") String tenant,
                                         @t(a = "query_str") String query);

    /**
     * page is an int query value; query_id goes with each search request.
     */
    @g.c.f_2(a = "{tenant}/v3/news_search")
    j_2<SearchResponse> searchNews(@i(a = "X-REGION-ID") String oldRegionId,
                                   @s(a = "tenant") String tenant,
                                   @t(a = "query_str") String query,
                                   @t(a = "page") int page,
                                   @t(a = "query_id") String queryId);

    /**
     * The district argument is sent under the query name "type", not "district".
     */
    @g.c.f_2(a = "{tenant}/v3/news_tag_search")
    j_2<SearchResponse> searchNewsTags(@i(a = "X-REGION-ID") String oldRegionId,
                                       @s(a = "tenant") String tenant,
                                       @t(a = "type") String district,
                                       @t(a = "page") int page,
                                       @t(a = "tag_id") String tagId,
                                       @t(a = "query_id") String queryId);

    /**
     * The trailing slash is part of the path and has to stay exactly as written.
     */
    @g.c.f_2(a = "{tenant}/v3/search/")
    j_2<SearchResponse> searchNewsQuery(@i(a = "X-REGION-ID") String oldRegionId,
                                        @s(a = "tenant") String tenant,
                                        @t(a = "query_str") String query,
                                        @t(a = "query_id") String queryId);


    @g.c.f_2(a = "{tenant}/v3/major_districts")
    j_2<MajorDistrictResponse> fetchMajorDistricts(@s(a = "tenant") String tenant);


    @g.c.f_2(a = "{tenant}/v3/tag_search")
    j_2<SearchResponse> searchTags(@i(a = "X-REGION-ID") String oldRegionId,
                                   @s(a = "tenant") String tenant,
                                   @t(a = "query_str") String query,
                                   @t(a = "page") int page,
                                   @t(a = "query_id") String queryId);

    @g.c.f_2(a = "{tenant}/v3/user_preferences")
    j_2<UserPreferencesResponse> fetchUserPreferences(@s(a = "tenant") String tenant);
}
