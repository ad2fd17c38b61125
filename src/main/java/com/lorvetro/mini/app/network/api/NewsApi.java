/*
 * Declares the Retrofit calls for the news feed, polls, ads, configuration and single-article
 * lookups. Most paths start with a tenant placeholder filled from the tenant argument, and many
 * send the caller's region ID in the X-REGION-ID header. Completable calls report only success or
 * failure, while Observable calls deliver the parsed response. In both cases the request runs once
 * subscribed.
 */
package com.lorvetro.mini.app.network.api;

import io.reactivex.Observable;

import com.lorvetro.mini.app.network.models.ads.AdFallbackResponse;
import com.lorvetro.mini.app.network.models.bucketing.BucketingRequest;
import com.lorvetro.mini.app.network.models.bucketing.BucketingResponse;
import com.lorvetro.mini.app.network.models.config.ConfigModel;
import com.lorvetro.mini.app.network.models.news.HashIds;
import com.lorvetro.mini.app.network.models.news.InboxRequest;
import com.lorvetro.mini.app.network.models.news.InvalidateRequest;
import com.lorvetro.mini.app.network.models.news.MetadataResponse;
import com.lorvetro.mini.app.network.models.news.NewsFromApi;
import com.lorvetro.mini.app.network.models.news.NewsResponse;
import com.lorvetro.mini.app.network.models.news.ReadNewsRequest;
import com.lorvetro.mini.app.network.models.poll.PollAnswerRequest;
import com.lorvetro.mini.app.network.models.poll.PollResult;
import com.lorvetro.mini.app.network.models.poll.PollResultsRequest;
import com.lorvetro.mini.app.network.models.poll.PollResultsResponse;

import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.Map;

public interface NewsApi {

    /**
     * Posts an InvalidateRequest for the tenant's feed; no body is read back.
     */
    @POST(value = "{tenant}/v3/invalidate_feed")
    io.reactivex.Completable invalidateFeed(
            @Header(value = "X-REGION-ID") String oldRegionId,
            @Path(value = "tenant") String tenant,
            @retrofit2.http.Body InvalidateRequest invalidateRequest);


    /**
     * Reports read articles; like invalidateFeed, only completion or error comes back.
     */
    @POST(value = "{tenant}/v2/news/news_read")
    io.reactivex.Completable readNews(
            @Header(value = "X-REGION-ID") String oldRegionId,
            @Path(value = "tenant") String tenant,
            @retrofit2.http.Body ReadNewsRequest readNewsRequest);


    /**
     * The full customUrl replaces the base URL, and every map entry becomes a request header; the
     * response body is not parsed.
     */
    @retrofit2.http.GET
    io.reactivex.Completable fetchByUrlWithHeaders(@HeaderMap Map<String, String> headers,
                                  @Url String customUrl);

    /**
     * Takes no tenant or header, so the path is resolved against the base URL alone.
     */
    @retrofit2.http.GET(value = "v1/config/android_config")
    Observable<ConfigModel> fetchConfig();


    /**
     * Posts a BucketingRequest and parses the bucketing configuration.
     */
    @POST(value = "v1/config/android_bucketing_config")
    Observable<BucketingResponse> fetchBucketingConfig(@retrofit2.http.Body BucketingRequest bucketingRequest);


    /**
     * Looks up an article by its old hash ID, with no tenant segment.
     */
    @retrofit2.http.GET(value = "v2/news/old_hash_id/{old_hash_id}")
    Observable<NewsFromApi> fetchNewsByOldHashId(@Path(value = "old_hash_id") String oldHashId);


    /**
     * Uses PUT, unlike the other poll call, and returns a PollResult.
     */
    @PUT(value = "{tenant}/v2/poll/answer")
    Observable<PollResult> submitPollAnswer(@Path(value = "tenant") String tenant,
                                     @retrofit2.http.Body PollAnswerRequest pollAnswerRequest);


    /**
     * Uses POST so the PollResultsRequest can travel in the body.
     */
    @POST(value = "{tenant}/v2/poll")
    Observable<PollResultsResponse> fetchPollResults(@Path(value = "tenant") String tenant,
                                              @retrofit2.http.Body PollResultsRequest pollResultsRequest);


    /**
     * adUnit is sent as the ad_unit query parameter; Retrofit drops the parameter when it is null.
     */
    @retrofit2.http.GET(value = "{tenant}/v1/ad_fallback")
    Observable<AdFallbackResponse> fetchAdFallback(@Path(value = "tenant") String tenant,
                                            @Query(value = "ad_unit") String adUnit);

    /**
     * maxLimit is a primitive int, so max_limit is always sent.
     */
    @retrofit2.http.GET(value = "{tenant}/v4/news/top_refresh")
    Observable<MetadataResponse> fetchTopRefresh(@Header(value = "X-REGION-ID") String oldRegionId,
                                          @Path(value = "tenant") String tenant,
                                          @Query(value = "max_limit") int maxLimit);


    /**
     * Same as fetchTopRefresh plus news_offset, which is omitted when newsOffset is null.
     */
    @retrofit2.http.GET(value = "{tenant}/v4/news/load_more")
    Observable<MetadataResponse> fetchLoadMore(@Header(value = "X-REGION-ID") String oldRegionId,
                                        @Path(value = "tenant") String tenant,
                                        @Query(value = "max_limit") int maxLimit,
                                        @Query(value = "news_offset") String newsOffset);


    /**
     * Posts a HashIds body and parses the matches as a NewsResponse.
     */
    @POST(value = "{tenant}/v2/hash_id/search")
    Observable<NewsResponse> searchHashIds(@Header(value = "X-REGION-ID") String oldRegionId,
                                    @Path(value = "tenant") String tenant,
                                    @retrofit2.http.Body HashIds hashIds);

    /**
     * Both tenant and newsId fill path placeholders; Retrofit rejects a null value for either.
     */
    @retrofit2.http.GET(value = "{tenant}/v2/news/{news_id}")
    Observable<NewsFromApi> fetchNewsById(@Header(value = "X-REGION-ID") String oldRegionId,
                                   @Path(value = "tenant") String tenant,
                                   @Path(value = "news_id") String newsId);


    /**
     * A POST that also carries first_login as a query flag alongside the InboxRequest body.
     */
    @POST(value = "{tenant}/v4/inbox")
    Observable<MetadataResponse> fetchInbox(@Header(value = "X-REGION-ID") String oldRegionId,
                                     @Path(value = "tenant") String tenant,
                                     @Query(value = "first_login") boolean firstLogin,
                                     @retrofit2.http.Body InboxRequest inboxRequest);


    /**
     * The full url replaces the base URL, and the body is parsed as a NewsFromApi.
     */
    @retrofit2.http.GET
    Observable<NewsFromApi> fetchNewsByUrl(@Url String url);

    /**
     * Top-stories variant of fetchTopRefresh, with the same parameters.
     */
    @retrofit2.http.GET(value = "{tenant}/v4/news/top_stories/top_refresh")
    Observable<MetadataResponse> fetchTopStoriesRefresh(@Header(value = "X-REGION-ID") String oldRegionId,
                                                 @Path(value = "tenant") String tenant,
                                                 @Query(value = "max_limit") int maxLimit);

    /**
     * Top-stories variant of fetchLoadMore, with the same parameters and null handling.
     */
    @retrofit2.http.GET(value = "{tenant}/v4/news/top_stories/load_more")
    Observable<MetadataResponse> fetchTopStoriesLoadMore(@Header(value = "X-REGION-ID") String oldRegionId,
                                                  @Path(value = "tenant") String tenant,
                                                  @Query(value = "max_limit") int maxLimit,
                                                  @Query(value = "news_offset") String newsOffset);

    /**
     * Takes only a limit and has no offset parameter.
     */
    @retrofit2.http.GET(value = "{tenant}/v4/news/trending")
    Observable<MetadataResponse> fetchTrending(@Header(value = "X-REGION-ID") String oldRegionId,
                                        @Path(value = "tenant") String tenant,
                                        @Query(value = "max_limit") int maxLimit);
}
