/*
 * Base pager adapter for the home screen's navigation drawer, content and full story pages, whose
 * page objects are the page views themselves. It tracks a full-story flag, sizes the pager from
 * it, and, when the flag changes, tells the pager which view to drop.
 */
package com.lorvetro.mini.app.ui.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;

abstract class MainPagerAdapter extends PagerAdapter {
    private boolean fullStoryVisible = false;

    enum Tab {
        NAVIGATION(R.id.left_drawer),
        CONTENT(R.id.content_frame),
        FULL_STORY(R.id.full_story);

        private int viewId;
        /**
         * Computed once when the enum initialises.
         */
        private static final int count = Tab.values().length;

        Tab(int viewId) {
            this.viewId = viewId;
        }

        public static int getCount() {
            return count;
        }

        public int getViewId() {
            return viewId;
        }


    }


    @Override
    public int getCount() {
        // With three tabs, this gives 3 when fullStoryVisible is false and 2 when it is true.
        return Tab.getCount() - (fullStoryVisible ? 1 : 0);
    }

    public void setFullStoryVisible(boolean fullStoryVisible) {
        // Returns early when the flag is unchanged, so repeated calls do not trigger a data-set
        // change.
        if (this.fullStoryVisible == fullStoryVisible) return;
        this.fullStoryVisible = fullStoryVisible;
        // notifies the pager that the data set changed
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;

    }

    // -2 drops the full story page, -1 keeps the page where it is
    @Override
    public int getItemPosition(Object object) {
        // Only the full-story view is dropped, and only while the flag is true; any other object,
        // including null, keeps its position.
        if (fullStoryVisible && object != null && object instanceof View && ((View) object).getId() == Tab.FULL_STORY.getViewId()) {
            return -2;
        }
        return -1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

}
