package com.lorvetro.mini.app.ui.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;

/**
 * Two pages in SearchTab order: content, then full story.
 */
abstract class SearchPagerAdapter extends PagerAdapter {
    private boolean fullStoryVisible = false;

    enum SearchTab {
        CONTENT(R.id.main_canvas),
        FULL_STORY(R.id.full_story);

        private int viewId;
        private static final int count = SearchTab.values().length;

        SearchTab(int viewId) {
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
        // With the full story visible the count is 2 - 1 = 1.
        return SearchTab.getCount() - (fullStoryVisible ? 1 : 0);
    }

    public void setFullStoryVisible(boolean fullStoryVisible) {
        // An unchanged value returns early, so the pager is only notified on a real change.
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
        if (fullStoryVisible && object != null && object instanceof View && ((View) object).getId() == SearchTab.FULL_STORY.getViewId()) {
            return -2;
        }
        return -1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

}
