/*
 * A pager with one page per SearchPresenter.SearchTab value, in enum order. Each page is a view
 * that already exists inside the given root, looked up by the tab's view id, not one the adapter
 * inflates.
 */
package com.lorvetro.mini.app.ui.customView.search.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.ui.customView.search.SearchPresenter;

public class SearchTabsAdapter extends PagerAdapter {

    View view;

    public SearchTabsAdapter(View view) {
        this.view = view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SearchPresenter.SearchTab tab = SearchPresenter.SearchTab.values()[position];
        // The position indexes values(), so it must be below getCount; the view found is returned
        // without being added to the container.
        return view.findViewById(tab.getViewId());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the page detaches it from the container, so it isn't in the pager until it is
        // added again.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return SearchPresenter.SearchTab.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
