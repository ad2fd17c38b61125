/*
 * Forwards search, trending-topic, auto-suggest, live-card and district requests to a SearchApi
 * service. Each method passes its arguments through in the order given and returns the service's
 * Observable unchanged. No paging state is kept here, so any nextKey must be supplied by the
 * caller on each call.
 */
package com.lorvetro.mini.app.api.facade;

import io.reactivex.Observable;

import com.lorvetro.mini.app.network.api.SearchApi;
import com.lorvetro.mini.app.network.models.districts.MajorDistrictResponse;
import com.lorvetro.mini.app.network.models.districts.SearchDistrictRequest;
import com.lorvetro.mini.app.network.models.districts.SearchDistrictResponse;
import com.lorvetro.mini.app.network.models.districts.UserPreferencesResponse;
import com.lorvetro.mini.app.network.models.search.AutoSuggestResponse;
import com.lorvetro.mini.app.network.models.search.LiveCardsResponse;
import com.lorvetro.mini.app.network.models.search.SearchResponse;
import com.lorvetro.mini.app.network.models.search.TrendingTopics;

public class SearchClient {

    private final SearchApi service;

    public SearchClient(SearchApi service) {
        this.service = service;
    }

    public Observable<SearchResponse> search(String country, String language, String query, int pageSize,
            String nextKey, String source) {
        // Goes to searchNewsTags and also sends source, which the other search variants do not
        // take.
        return service.searchNewsTags(country, language, query, pageSize, nextKey, source);
    }

    public Observable<SearchResponse> searchPaged(String country, String language, String query,
            int pageSize, String nextKey) {
        // Takes the same arguments as searchFiltered but calls searchNews instead of searchTags.
        return service.searchNews(country, language, query, pageSize, nextKey);
    }

    public Observable<SearchResponse> searchSimple(String country, String language, String query,
            String nextKey) {
        // Sends no page size, only the query and nextKey with country and language.
        return service.searchNewsQuery(country, language, query, nextKey);
    }

    public Observable<TrendingTopics> fetchTrendingTopics(String country, String language) {
        return service.fetchTrendingTopics(country, language);
    }

    public Observable<AutoSuggestResponse> fetchAutoSuggest(String country, String language, String query) {
        return service.autoSuggest(country, language, query);
    }

    public Observable<SearchResponse> searchFiltered(String country, String language, String query,
            int pageSize, String nextKey) {
        // Calls searchTags. The result shares the SearchResponse type with the other search
        // methods.
        return service.searchTags(country, language, query, pageSize, nextKey);
    }

    public Observable<LiveCardsResponse> fetchLiveCards(String country) {
        return service.fetchLiveCards(country);
    }

    public Observable<MajorDistrictResponse> fetchMajorDistricts(String country) {
        return service.fetchMajorDistricts(country);
    }

    /**
     * Keyed by the user id alone, with no country or language.
     */
    public Observable<UserPreferencesResponse> fetchUserPreferences(String userId) {
        return service.fetchUserPreferences(userId);
    }

    public Observable<SearchDistrictResponse> searchDistricts(String query,
            SearchDistrictRequest body) {
        // The query string is sent separately from the request body rather than inside it.
        return service.searchDistricts(query, body);
    }
}
