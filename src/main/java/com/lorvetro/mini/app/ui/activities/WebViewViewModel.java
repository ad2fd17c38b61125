/*
 * Opens a URL in the web view activity. launchWebViewWithParams packs the URL, tenant code, search
 * ids, ad flag and link-handler ordinal into an Intent, and onCreate reads them back. A
 * VIEW-action intent instead takes the URL from a path segment, and anything that is not a network
 * URL becomes about:invalid. resume and pause report the view to analytics using the stored search
 * ids.
 */
package com.lorvetro.mini.app.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.OpenTarget;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.base.LifecycleViewModel;

import java.util.List;

public class WebViewViewModel extends LifecycleViewModel<WebViewView> {
    boolean isFromAd;
    private String searchType;
    private String topic;
    private String queryId;

    OpenTarget linkHandler = OpenTarget.DEFAULT;

    AnalyticsManager analytics;

    public WebViewViewModel(WebViewView model, Context context) {
        super(model, context);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String url;
        android.content.Intent intent = model.getIntent();
        // In the deep-link branch, searchType, topic, queryId and isFromAd keep their defaults.
        if (Intent.ACTION_VIEW.equalsIgnoreCase(intent.getAction())) {
            android.net.Uri uri = intent.getData();
            if (uri == null) {
                url = "about:invalid";
            } else {
                List<String> segments = uri.getPathSegments();
                // Scheme "nis" reads segment 0 and any other scheme reads segment 1. For segments
                // [a] under another scheme, target is null, isNetworkUrl rejects it and
                // about:invalid loads.
                int idx = "nis".equals(intent.getScheme()) ? 0 : 1;
                String target = Utilities.size(segments) > idx ? segments.get(idx) : null;
                url = android.webkit.URLUtil.isNetworkUrl(target) ? target : "about:invalid";
            }
        } else {
            url = intent.getStringExtra("PARAM_URL");
            this.searchType = intent.getStringExtra("PARAM_SEARCH_TYPE");
            this.topic = intent.getStringExtra("PARAM_TOPIC");
            this.queryId = intent.getStringExtra("PARAM_QUERY_ID");
            this.isFromAd = intent.getBooleanExtra("PARAM_IS_FROM_AD", false);
        }

        // Read in both branches; a missing extra gives ordinal 0.
        linkHandler = OpenTarget.fromOrdinal(intent.getIntExtra("PARAM_LINK_HANDLER", 0));
        model.loadUrl(url);
    }

    @Override
    public void resume() {
        super.resume();
        analytics.onVideoStarted();
    }

    @Override
    public void pause() {
        super.pause();
        // Reports a "Normal" content view with the ids that came from the extras, which are null
        // for deep links.
        analytics.trackContentView("Normal", searchType, topic, queryId);
    }

    public static void launchWebView(Activity activity, String url, Language tenant, boolean isFromAd, OpenTarget linkHandler) {
        launchWebViewWithParams(activity, url, tenant, isFromAd, linkHandler, null, null, null);
    }

    public static void launchWebViewWithParams(Activity activity, String url, Language tenant, boolean isFromAd,
                                               OpenTarget linkHandler, String searchType, String topic, String queryId) {
        android.content.Intent intent = new android.content.Intent(activity, WebViewActivity.class);
        intent.putExtra("PARAM_URL", url);
        // A null tenant falls back to ENGLISH's code, and a null handler to DEFAULT's ordinal,
        // which onCreate turns back into an OpenTarget.
        intent.putExtra("PARAM_TENANT", Utilities.valueOrDefault(tenant, Language.ENGLISH).getCode());
        intent.putExtra("PARAM_SEARCH_TYPE", searchType);
        intent.putExtra("PARAM_TOPIC", topic);
        intent.putExtra("PARAM_QUERY_ID", queryId);
        intent.putExtra("PARAM_IS_FROM_AD", isFromAd);
        intent.putExtra("PARAM_LINK_HANDLER", Utilities.valueOrDefault(linkHandler, OpenTarget.DEFAULT).ordinal());
        activity.startActivity(intent);
        // Ad launches push in from the bottom while the caller scales down; other launches slide
        // in from the right, and exit animation 0 leaves the caller without one.
        int enterAnim, exitAnim;
        if (isFromAd) {
            enterAnim = R.anim.push_in_from_bottom;
            exitAnim = R.anim.scale_down_xy;
        } else {
            enterAnim = R.anim.slide_in_right;
            exitAnim = 0;
        }

        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
