/*
 * Pages a ViewPager through relevancy tags, creating a new TagOptionView for each page and using
 * that view itself as the page key. Because getItemPosition always returns POSITION_NONE, each
 * setItems call makes the pager drop and rebuild every page from the new list.
 */
package com.lorvetro.mini.app.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.database.dao.RelevancyTag;
import com.lorvetro.mini.app.ui.fragments.TagOptionView;

import java.util.ArrayList;
import java.util.List;

public class FeedPagerAdapter extends PagerAdapter {
  private Context context;
  /**
   * Public and replaced by reference in setItems, and a null list gives zero pages.
   */
  public List<RelevancyTag> items = new ArrayList<>();

  public FeedPagerAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    TagOptionView tagOptionView = new TagOptionView(context);
    // The view gets both the tag and its index in the list.
    tagOptionView.bindTag(items.get(position), position);
    container.addView(tagOptionView);
    return tagOptionView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  public void setItems(List<RelevancyTag> items) {
    this.items = items;
    notifyDataSetChanged();
  }
}
