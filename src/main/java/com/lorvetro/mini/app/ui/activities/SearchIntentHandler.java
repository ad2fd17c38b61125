/*
 * Reads the intent that opened the search results screen and sets up the SearchResultViewModel. It
 * fills queryId and trackingId, shows a topic, text or path-term search on the view and calls
 * loadArticles. For a VIEW link with nothing to search, it hides the loading state instead.
 */
package com.lorvetro.mini.app.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import java.util.List;

public class SearchIntentHandler {
    private final SearchResultViewModel searchView;

    public SearchIntentHandler(SearchResultViewModel searchView) {
        this.searchView = searchView;
    }

    public void handleIntent(Intent intent) {
        if (intent == null) return;
        // VIEW links get a fixed queryId and a fresh tracking id; the action comparison ignores
        // case.
        if ("android.intent.action.VIEW".equalsIgnoreCase(intent.getAction())) {
            searchView.queryId = "Search Deep link";
            searchView.trackingId = Utilities.generateTrackingId();
            try {
                Uri uri = intent.getData();
                if (uri == null) {
                    searchView.hideLoading();
                    return;
                }

                // A tag query parameter takes precedence over the path; label and type go through
                // Utilities.valueOrDefault with an empty default.
                String bundleTag = uri.getQueryParameter("tag");
                String bundleLabel = Utilities.valueOrDefault(uri.getQueryParameter("label"), "");
                String bundleType = Utilities.valueOrDefault(uri.getQueryParameter("type"), "");

                if (!TextUtils.isEmpty(bundleTag)) {
                    searchView.getView().showTopicSearch(bundleTag, bundleLabel, bundleType);
                    searchView.loadArticles();
                } else {
                    List<String> pathSegments = uri.getPathSegments();
                    int segmentIndex = "nis".equals(uri.getScheme()) ? 0 : 1;
                    if (Utilities.countOf(pathSegments) > segmentIndex) {
                        searchView.getView().showSearchTerm(pathSegments.get(segmentIndex));
                        searchView.loadArticles();
                    } else {
                        searchView.hideLoading();
                    }
                }
            } catch (Exception e) {
                searchView.hideLoading();
                Logger.logErrorWithCause("SearchResultActivityIntentHandler", "exception in initFromIntent", e);
            }
        } else {
            // The extras here are the ones SearchNavigator writes; any action other than the two
            // below only sets trackingId.
            searchView.trackingId = intent.getStringExtra("EXTRA_QUERY_ID");
            if ("ACTION_TEXT_SEARCH".equals(intent.getAction())) {
                searchView.queryId = "Search Term";
                String query = intent.getStringExtra("EXTRA_QUERY_STR");
                String selectedId = intent.getStringExtra("EXTRA_SELECTED_NEWS_ID");
                int inputMethodType = intent.getIntExtra("EXTRA_PAGE", 0);
                searchView.getView().showTextSearch(query, selectedId, inputMethodType);
                searchView.loadArticles();
            } else if ("ACTION_TOPIC_SEARCH".equals(intent.getAction())) {
                String tag = intent.getStringExtra("EXTRA_TOPIC_TAG");
                String label = intent.getStringExtra("EXTRA_TOPIC_LABEL");
                String type = intent.getStringExtra("EXTRA_TOPIC_TYPE");
                // Topic searches use the topic type as queryId, while text searches use a fixed
                // label.
                searchView.queryId = type;
                searchView.getView().showTopicSearch(tag, label, type);
                searchView.loadArticles();
            }

        }
    }
}
