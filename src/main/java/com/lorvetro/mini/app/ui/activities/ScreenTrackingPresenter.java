/*
 * Times how long a screen for one news item stays started and reports that time to analytics on
 * stop, together with the page index and the topic count. Lifecycle calls drive it. onStart resets
 * the clock and page index and tells the listener the source id, onResume clears the suspended
 * flag, and onStop sends the 'app suspended' event.
 */
package com.lorvetro.mini.app.ui.activities;

import android.content.Context;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.callbacks.SelectionListener;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.ui.adapters.ImageSliderAdapter;
import com.lorvetro.mini.app.ui.base.LifecycleViewModel;
import com.lorvetro.mini.app.ui.gesture.SwipeTouchListener;

import java.util.List;

public class ScreenTrackingPresenter extends LifecycleViewModel<BackPressListener> {
    AnalyticsManager analytics;
    NewsItem newsItem;
    SwipeTouchListener adapterState;
    SelectionListener cardState;
    List<String> topics;
    ImageSliderAdapter adapter;

    int sourceId, pageIndex;
    /**
     * Wall-clock milliseconds set in onStart; a start at 1000 and a stop at 4500 report 3500.
     */
    long startTime;
    boolean suspended;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public SelectionListener getCardState() {
        return cardState;
    }

    public ScreenTrackingPresenter(BackPressListener listener, Context context) {
        super(listener, context);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        suspended = false;

    }

    @Override
    public void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
        pageIndex = 0 ;
        listener.onPageSelected(sourceId);
    }

    @Override
    public void onStop() {
        super.onStop();
        trackEvent("app suspended");
    }

    public void goBack() {
        listener.onBackPressed();
    }

    void trackEvent(String eventTag) {
        // Dereferences newsItem and topics, so both must be set before onStop runs.
        analytics.trackNativeImageGalleryClose(newsItem.getTitle(), pageIndex, topics.size(), eventTag, System.currentTimeMillis() - startTime);
    }
}
