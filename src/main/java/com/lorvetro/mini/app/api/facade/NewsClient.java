/*
 * Fetches news items and feed metadata through a NewsApi service. The single-item fetches map each
 * response through convert() into a database NewsItem. Every method that returns a
 * MetadataResponse (inbox, refresh, cursor load-more, top stories, trending) runs it through the
 * shared metadataFilter first. Other calls, including hash-id search, analytics, invalidation and
 * ad fallback, return the service result untouched.
 */
package com.lorvetro.mini.app.api.facade;

import io.reactivex.Observable;

import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.network.api.NewsApi;
import com.lorvetro.mini.app.network.models.ads.AdFallbackResponse;
import com.lorvetro.mini.app.network.models.news.HashIds;
import com.lorvetro.mini.app.network.models.news.InboxRequest;
import com.lorvetro.mini.app.network.models.news.InvalidateRequest;
import com.lorvetro.mini.app.network.models.news.MetadataItem;
import com.lorvetro.mini.app.network.models.news.MetadataResponse;
import com.lorvetro.mini.app.network.models.news.NewsFromApi;
import com.lorvetro.mini.app.network.models.news.NewsResponse;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsClient {
    private final NewsApi service;
    // Keeps only the valid items of a metadata response.
    private static final io.reactivex.functions.Function<MetadataResponse, MetadataResponse> metadataFilter =
            response -> {
                // A null response, or one with an empty list, skips filtering and is returned as
                // given. Otherwise a new list is built and set on the same response object, so the
                // filter changes the response in place rather than copying it. For example, items
                // [a, b, c] where b fails MetadataItem.isValid leave the list as [a, c].
                if (response != null && !Utilities.isEmpty(response.getNewsList())) {
                    List<MetadataItem> filterNewsList = new ArrayList<>();
                    for (MetadataItem metaItem : response.getNewsList()) {
                        if (MetadataItem.isValid(metaItem)) filterNewsList.add(metaItem);
                    }
                    response.setNewsList(filterNewsList);
                }
                return response;
            };

    public NewsClient(NewsApi service) {
        this.service = service;
    }

    public Observable<NewsItem> fetchNews(String id) {
        // Each emitted API response becomes one NewsItem through its own convert().
        return service.fetchNewsByOldHashId(id).map(response -> response.convert());
    }

    public Observable<NewsItem> fetchNewsForUserAndDevice(String id, Language language, Country country) {
        // The Language and Country objects are reduced to their codes: the country's API code goes
        // first, then the language code, then the id. The same convert() mapping as fetchNews
        // follows.
        return service.fetchNewsById(country.getApiCode(), language.getCode(), id)
                .map(response -> response.convert());
    }

    public Observable<MetadataResponse> fetchInbox(String country, String language,
            boolean refresh, InboxRequest inboxRequest) {
        // refresh and the request body are forwarded as given. Only the metadata list in the reply
        // is filtered.
        return service.fetchInbox(country, language, refresh, inboxRequest).map(metadataFilter);
    }

    public Observable<NewsResponse> fetchNewsByHashIds(String country, String language, HashIds hashIds) {
        // Unlike the metadata calls, this NewsResponse is not passed through metadataFilter.
        return service.searchHashIds(country, language, hashIds);
    }

    public Observable<MetadataResponse> fetchMetadata(String country, String language, int count) {
        return service.fetchTopRefresh(country, language, count).map(metadataFilter);
    }

    public Observable<MetadataResponse> fetchMetadataWithCursor(String country, String language, int count, String cursor) {
        // The cursor is forwarded untouched to the service's load-more call, and the same filter
        // as fetchMetadata is applied.
        return service.fetchLoadMore(country, language, count, cursor).map(metadataFilter);
    }

    public Observable<MetadataResponse> fetchTopMetadata(String country, String language, int count) {
        return service.fetchTopStoriesRefresh(country, language, count).map(metadataFilter);
    }

    public Observable<MetadataResponse> fetchTopMetadataWithCursor(String country, String language, int count, String cursor) {
        return service.fetchTopStoriesLoadMore(country, language, count, cursor).map(metadataFilter);
    }

    public Observable<MetadataResponse> fetchLocalMetadata(String country, String language, int count) {
        return service.fetchTrending(country, language, count).map(metadataFilter);
    }

    public Observable<NewsFromApi> fetchNewsFromApi(String url) {
        return service.fetchNewsByUrl(url);
    }

    public io.reactivex.Completable sendAnalytics(Map<String, String> headers, String trackingUrl) {
        // Completes with no value. The headers map and the tracking URL go straight to
        // fetchByUrlWithHeaders.
        return service.fetchByUrlWithHeaders(headers, trackingUrl);
    }

    public io.reactivex.Completable invalidateNews(String country, String language, InvalidateRequest invalidateRequest) {
        return service.invalidateFeed(country, language, invalidateRequest);
    }

    public Observable<AdFallbackResponse> fetchAdFallback(String country, String language) {
        return service.fetchAdFallback(country, language);
    }
}
