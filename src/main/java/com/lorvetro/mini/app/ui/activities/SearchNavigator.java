/*
 * Starts SearchResultActivity for topic or text searches with a slide transition. It packs the
 * query into the action and extras that SearchIntentHandler reads back.
 */
package com.lorvetro.mini.app.ui.activities;

import android.app.Activity;
import android.content.Intent;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.feed.item.FeedMarker;

import java.util.List;

public class SearchNavigator {
    static SearchResultViewModel screen;

    private static void launchWithAnimation(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // Called right after startActivity so the slide animations apply to this launch in place
        // of the default transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void launchTopicSearch(Activity activity, String queryId, String tag, String label, String type) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.setAction("ACTION_TOPIC_SEARCH");
        intent.putExtra("EXTRA_QUERY_ID", queryId);
        intent.putExtra("EXTRA_TOPIC_TAG", tag);
        intent.putExtra("EXTRA_TOPIC_LABEL", label);
        intent.putExtra("EXTRA_TOPIC_TYPE", type);
        launchWithAnimation(activity, intent);
    }

    public static void launchTextSearch(Activity activity, String queryId, String query, String articleId, int inputMethodType) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.setAction("ACTION_TEXT_SEARCH");
        intent.putExtra("EXTRA_QUERY_ID", queryId);
        intent.putExtra("EXTRA_QUERY_STR", query);
        intent.putExtra("EXTRA_SELECTED_NEWS_ID", articleId);
        // The input method type travels under the EXTRA_PAGE key, which the handler reads back
        // with a default of 0.
        intent.putExtra("EXTRA_PAGE", inputMethodType);
        launchWithAnimation(activity, intent);
    }

    /**
     * Preloaded results are handed over through static pending fields on SearchResultViewModel,
     * set before the text-search launch. The page field receives inputMethodType and the total
     * receives translationCount, and each call overwrites the previous values.
     */
    public static void launchSearchWithResults(Activity activity, String queryId, String query, String articleId, int inputMethodType, List<FeedMarker> items, int translationCount) {
        SearchResultViewModel.pendingItems = items;
        SearchResultViewModel.pendingQuery = query;
        SearchResultViewModel.pendingPage = inputMethodType;
        SearchResultViewModel.pendingTotal = translationCount;

        launchTextSearch(activity, queryId, query, articleId, inputMethodType);
    }

}
