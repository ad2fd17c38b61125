/*
 * Static helpers for stored and feed news items: classifying a story's content type, splitting its
 * tag and keyword strings, reading boolean flags with false as the fallback, and converting items
 * to and from JSON through the application's shared Gson instance. getNearbyNews scans a window of
 * feed items around a position and uses addNewsIfOlder to collect the ids of news entries whose
 * fetched time is below a threshold. No method keeps state between calls.
 */
package com.lorvetro.mini.app.share;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.NameValue;
import com.lorvetro.mini.app.feed.item.FeedItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

public class NewsUtils {


    public static String appendSeparator(String text){
        return " / "+text;
    }

    /**
     * Native content wins over video, so an item with both non-empty reports Native. Video is
     * returned only when native content is empty and video content is not, and Normal when both
     * are empty.
     */
    public static String getContentType(NewsItem news) {
        return TextUtils.isEmpty(news.getNativeContent()) ?
                TextUtils.isEmpty(news.getVideoContent()) ? "Normal" : "Video"
                : "Native";
    }


    /**
     * Splits on the literal two-character sequence ||, which is escaped for the regex. Returns
     * null, not an empty list, when the tags string is null or empty or when splitting throws. The
     * Arrays.asList result is fixed-size. Java's split drops trailing empty pieces, so "a||b||"
     * gives [a, b].
     */
    @Nullable
    public static List<String> getTags(NewsItem news) {
        List<String> tags = null;
        try {
            if (!TextUtils.isEmpty(news.getTags()))
                tags = Arrays.asList(news.getTags().split("\\|\\|"));
        } catch (Exception e) {
        }
        return tags;
    }

    /**
     * Uses the same separator, null result and fixed-size list rules as getTags, applied to the
     * keywords string.
     */
    @Nullable
    public static List<String> getKeywords(NewsItem news) {
        List<String> keywords = null;
        try {
            if (!TextUtils.isEmpty(news.getKeywords()))
                keywords = Arrays.asList(news.getKeywords().split("\\|\\|"));
        } catch (Exception e) {
        }
        return keywords;
    }

    /**
     * Reads the favourite flag, passing false to Utilities.orDefault as the fallback.
     */
    public static boolean isFlagged(NewsItem news) {
        return Utilities.orDefault(news.isFavorite() /* SHOW_VIDEO_AS_IMAGE */, false);
    }

    /**
     * True only when Utilities.isNullOrEmpty finds at least one tag and isFlagged is false.
     */
    public static boolean isTaggedUnflagged(NewsItem news, List<String> tags) {
        return !Utilities.isNullOrEmpty(tags) && !isFlagged(news);
    }


    /**
     * Both the source id and the source name must be non-empty. Sharer uses this check to decide
     * whether to load the corner image.
     */
    public static boolean hasRequiredFields(FeedArticle article) {
        return areBothNonEmpty(article.getSourceId(), article.getSourceName());
    }

    public static boolean areBothNonEmpty(String string1, String string2) {
        return !TextUtils.isEmpty(string1) && !TextUtils.isEmpty(string2);
    }

    public static boolean isVotingEnabled(FeedArticle article) {
        // Reads the archived flag of the underlying dao, with false as the fallback.
        return Utilities.orDefault(article.dao.isArchived() /* IMAGE_FOR_REPRESENTATION */, false);
    }

    /**
     * Wraps the image URL and thumbnail in a NameValue and returns it only if hasKey reports a
     * key. Otherwise it returns null, so callers must check for null.
     */
    public static NameValue buildPollOrNull(FeedArticle article) {
        NameValue poll = new NameValue(article.getImageUrl(), article.getImageThumb());
        return poll.hasKey() ? poll : null;
    }

    /**
     * Powers of one thousand from 10^3 to 10^18, keyed to single-letter suffixes. The TreeMap
     * keeps the keys in ascending order. The largest key still fits in a long, whose maximum is
     * about 9.2 × 10^18.
     */
    private static final TreeMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "B");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }


    /**
     * A missing fetched time counts as 0, so such a story is picked whenever the threshold is
     * positive. The threshold is compared directly with the stored time, so it is a cutoff in the
     * same unit, not an age. The cast relies on the NEWS type always being a feed.item.NewsItem.
     */
    private static void addNewsIfOlder(FeedItem item, List<String> newsToFetch, long newsAgeFetchingThresholdSecs) {
        // Only items whose getAdItem returns the NEWS type are inspected; null items and other
        // types add nothing.
        if(item != null && FeedItem.ItemType.NEWS == item.getAdItem()){
            NewsItem newsItem = ((com.lorvetro.mini.app.feed.item.NewsItem) item).getNewsData().dao;
            if(Utilities.orDefault(newsItem.getFetchedTime(), 0L) < newsAgeFetchingThresholdSecs){
                newsToFetch.add(newsItem.getId());
            }
        }
    }

    // Walks outwards from currentPosition in both directions, stopping once both sides are out of range
    public static List<String> getNearbyNews(List<FeedItem> feedArticles, int currentPosition, int surroundingFetchLimit, long newsAgeFetchingThresholdSecs ) {
        List<String> newsToFetch = new ArrayList<>();
        // Step i visits before = currentPosition - i and after = currentPosition + i. At i = 0
        // both equal currentPosition, so the after check is skipped to avoid adding the centre
        // twice. Example with size 5, position 1 and limit 3: i=0 visits 1, i=1 visits 0 and 2,
        // i=2 visits only 3, and i=3 visits 4. Ids therefore come out ordered by distance, with
        // the before side first. An out-of-range start position counts two skips at i=0, so the
        // result is empty.
        for(int i=0;i<=surroundingFetchLimit; i++){
            int before = currentPosition-i, after = currentPosition+i;
            // Reset on every step, so the loop ends only when both sides fall outside the list in
            // the same step.
            int skips =  0;
            if (before>=0 && before <feedArticles.size())
                addNewsIfOlder(feedArticles.get(before),newsToFetch,newsAgeFetchingThresholdSecs);
            else
                skips++;
            if (after!=before && after>=0 && after <feedArticles.size())
                addNewsIfOlder(feedArticles.get(after),newsToFetch,newsAgeFetchingThresholdSecs);
            else
                skips++;
            if(skips>1)
                break;
        }
        return newsToFetch;
    }


    /**
     * On an exception or IncompatibleClassChangeError the error is logged and null is returned.
     */
    public static String newsToJson(NewsItem n){
        String json = null;
        try {
            json = InShortsApp.getInstance().getGson().toJson(n);
        } catch (Exception | IncompatibleClassChangeError e) {
            Logger.logErrorWithCause("NewsUtils","exception in toJson",e);
        }
        return json;
    }

    /**
     * A parse failure is logged and NewsItem.EMPTY is returned, so an error never yields null
     * here.
     */
    public static NewsItem newsFromJson(String json){
        NewsItem newsItem;
        try {
            newsItem = InShortsApp.getInstance().getGson().fromJson(json, NewsItem.class);
        } catch (Exception | IncompatibleClassChangeError e) {
            Logger.logErrorWithCause("NewsUtils","exception in getNewsFromJson",e);
            newsItem = NewsItem.EMPTY;
        }
        return newsItem;
    }
}
