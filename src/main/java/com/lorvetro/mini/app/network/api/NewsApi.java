package com.lorvetro.mini.app.network.api;

import c.b.j_2;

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

import g.c.i;
import g.c.j;
import g.c.o;
import g.c.p;
import g.c.s;
import g.c.t;
import g.c.x;

import java.util.Map;

public interface NewsApi {

    /**
     * The {tenant} placeholder in these paths matches the parameter tagged "tenant". The header
     * value comes from the argument named oldRegionId.
     */
    @o(a = "{tenant}/v3/invalidate_feed")
    c.b.b_2 invalidateFeed(
            @i(a = "X-REGION-ID") String oldRegionId,
            @s(a = "tenant") String tenant,
            @g.c.a_2 InvalidateRequest invalidateRequest);


    @o(a = "{tenant}/v2/news/news_read")
    c.b.b_2 readNews(
            @i(a = "X-REGION-ID") String oldRegionId,
            @s(a = "tenant") String tenant,
            @g.c.a_2 ReadNewsRequest readNewsRequest);


    /**
     * The annotation has no path, so the full address comes from customUrl and every entry in
     * headers goes with it. No model class is returned.
     */
    @g.c.f_2
    c.b.b_2 fetchByUrlWithHeaders(@j Map<String, String> headers,
                                  @x String customUrl);

    /**
     * The two config paths have no {tenant} prefix and send no region header.
     */
    @g.c.f_2(a = "v1/config/android_config")
    j_2<ConfigModel> fetchConfig();


    @o(a = "v1/config/android_bucketing_config")
    j_2<BucketingResponse> fetchBucketingConfig(@g.c.a_2 BucketingRequest bucketingRequest);


    @g.c.f_2(a = "v2/news/old_hash_id/{old_hash_id}")
    j_2<NewsFromApi> fetchNewsByOldHashId(@s(a = "old_hash_id") String oldHashId);


    @p(a = "{tenant}/v2/poll/answer")
    j_2<PollResult> submitPollAnswer(@s(a = "tenant") String tenant,
                                     @g.c.a_2 PollAnswerRequest pollAnswerRequest);


    @o(a = "{tenant}/v2/poll")
    j_2<PollResultsResponse> fetchPollResults(@s(a = "tenant") String tenant,
                                              @g.c.a_2 PollResultsRequest pollResultsRequest);


    @g.c.f_2(a = "{tenant}/v1/ad_fallback")
    j_2<AdFallbackResponse> fetchAdFallback(@s(a = "tenant") String tenant,
                                            @t(a = "ad_unit") String adUnit);

    /**
     * The first page takes only max_limit. load_more adds news_offset as a string to continue from
     * where the previous page ended.
     */
    @g.c.f_2(a = "{tenant}/v4/news/top_refresh")
    j_2<MetadataResponse> fetchTopRefresh(@i(a = "X-REGION-ID") String oldRegionId,
                                          @s(a = "tenant") String tenant,
                                          @t(a = "max_limit") int maxLimit);


    @g.c.f_2(a = "{tenant}/v4/news/load_more")
    j_2<MetadataResponse> fetchLoadMore(@i(a = "X-REGION-ID") String oldRegionId,
                                        @s(a = "tenant") String tenant,
                                        @t(a = "max_limit") int maxLimit,
                                        @t(a = "news_offset") String newsOffset);


    @o(a = "{tenant}/v2/hash_id/search")
    j_2<NewsResponse> searchHashIds(@i(a = "X-REGION-ID") String oldRegionId,
                                    @s(a = "tenant") String tenant,
                                    @g.c.a_2 HashIds hashIds);

    @g.c.f_2(a = "{tenant}/v2/news/{news_id}")
    j_2<NewsFromApi> fetchNewsById(@i(a = "X-REGION-ID") String oldRegionId,
                                   @s(a = "tenant") String tenant,
                                   @s(a = "news_id") String newsId);


    /**
     * first_login goes as a query value alongside the request body.
     */
    @o(a = "{tenant}/v4/inbox")
    j_2<MetadataResponse> fetchInbox(@i(a = "X-REGION-ID") String oldRegionId,
                                     @s(a = "tenant") String tenant,
                                     @t(a = "first_login") boolean firstLogin,
                                     @g.c.a_2 InboxRequest inboxRequest);


    @g.c.f_2
    j_2<NewsFromApi> fetchNewsByUrl(@x String url);

    /**
     * These share their signatures with top_refresh and load_more above; only the paths differ.
     */
    @g.c.f_2(a = "{tenant}/v4/news/top_stories/top_refresh")
    j_2<MetadataResponse> fetchTopStoriesRefresh(@i(a = "X-REGION-ID") String oldRegionId,
                                                 @s(a = "tenant") String tenant,
                                                 @t(a = "max_limit") int maxLimit);

    @g.c.f_2(a = "{tenant}/v4/news/top_stories/load_more")
    j_2<MetadataResponse> fetchTopStoriesLoadMore(@i(a = "X-REGION-ID") String oldRegionId,
                                                  @s(a = "tenant") String tenant,
                                                  @t(a = "max_limit") int maxLimit,
                                                  @t(a = "news_offset") String newsOffset);

    @g.c.f_2(a = "{tenant}/v4/news/trending")
    j_2<MetadataResponse> fetchTrending(@i(a = "X-REGION-ID") String oldRegionId,
                                        @s(a = "tenant") String tenant,
                                        @t(a = "max_limit") int maxLimit);
}
