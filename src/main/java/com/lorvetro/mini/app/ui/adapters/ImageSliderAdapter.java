/*
 * Backs a full-screen image gallery pager in which each page is an ImageGalleryView bound to one
 * image URL, the shared tap and swipe listeners, and the activity's card state. Taps toggle the
 * activity's overlay. A touch-at callback fades the page container according to the distance y,
 * and a plain onTouch restores full opacity. As a page becomes primary, the adapter updates the
 * "n/total" indicator, resets the container alpha and reports to the activity's presenter how many
 * distinct pages have been shown.
 */
package com.lorvetro.mini.app.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.callbacks.SelectionListener;
import com.lorvetro.mini.app.callbacks.TouchListener;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.NativeImageSliderActivity;
import com.lorvetro.mini.app.ui.activities.ScreenTrackingPresenter;
import com.lorvetro.mini.app.ui.customView.GalleryPresenter;
import com.lorvetro.mini.app.ui.customView.ImageGalleryView;

import java.util.ArrayList;
import java.util.List;

public class ImageSliderAdapter extends PagerAdapter {
  private NativeImageSliderActivity activity;
  private TextView pageIndicator;
  private TextView subtitleView;
  private Context context;
  private GestureDetector.OnDoubleTapListener doubleTapListener;
  private TouchListener swipeListener;
  private List<String> imageUrls = new ArrayList<>();
  private float screenWidth;
  private float leftThreshold;
  private float rightThreshold;
  private SelectionListener sliderState;
  private SparseArray<String> loadedPages;

  public ImageSliderAdapter(Context context, NativeImageSliderActivity activity, TextView pageIndicator, TextView subtitleView) {
    this.context = context;
    this.activity = activity;
    this.pageIndicator = pageIndicator;
    this.subtitleView = subtitleView;
    screenWidth = InShortsApp.getLongSidePx();
    // The thresholds are a quarter and three quarters of the value from getLongSidePx, so 1920
    // gives 480 and 1440.
    leftThreshold = (float) ((screenWidth / 2) * 0.5);
    rightThreshold = (float) ((screenWidth / 2) * 1.5);
    this.loadedPages = new SparseArray<>();
    // The activity's view model must be a ScreenTrackingPresenter or this cast throws, and the
    // card state it returns is shared by every page.
    this.sliderState = ((ScreenTrackingPresenter) this.activity.getViewModel()).getCardState();
    setupGestureListeners();
  }

  private void setupGestureListeners() {

    doubleTapListener = new GestureDetector.OnDoubleTapListener() {
      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        activity.toggleOverlay();
        activity.setContainerAlpha(1f);
        return true;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        activity.toggleOverlay();
        return true;
      }

      @Override
      public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
      }
    };

    swipeListener = new TouchListener() {
      @Override
      public void onTouchAt(MotionEvent e, int type, float x, float y) {
        activity.animateOverlayAlpha(0f);
        y = Math.abs(y);
        float alpha = 0;
        // type 1 uses the right threshold, type 0 the left one
        if (type == 1) {
          // With rightThreshold 1440 and y 720, alpha is 0.5 and containerAlpha below becomes
          // 0.25; with leftThreshold 480, a y of 240 gives the same 0.5.
          alpha = 1 - y / rightThreshold;
        } else if (type == 0) {
          alpha = 1 - y / leftThreshold;
        }
        float containerAlpha = 0;
        // Positive alpha is halved, so the container stays at or below half opacity while
        // dragging, and zero or negative alpha is doubled.
        if (alpha > 0) {
          containerAlpha = alpha / 2f;
        } else {
          containerAlpha = alpha * 2f;
        }
        activity.setContainerAlpha(containerAlpha);
      }

      @Override
      public void onTouch(MotionEvent event) {
        activity.setContainerAlpha(1f);
      }
    };
  }

  @Override
  public int getCount() {
    return imageUrls == null ? 0 : imageUrls.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    ImageGalleryView galleryView = new ImageGalleryView(context);
    ((GalleryPresenter) galleryView.getViewModel()).setLoadListener(() -> activity.toggleOverlay());
    // An out-of-range position binds an empty URL instead of throwing.
    galleryView.bind(position >= 0 && position < imageUrls.size() ? imageUrls.get(position) : "",
        doubleTapListener, swipeListener, sliderState);
    container.addView(galleryView);
    return galleryView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE makes the pager rebuild all pages after setImages notifies.
    return POSITION_NONE;
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    super.setPrimaryItem(container, position, object);
    // Position 0 of five images shows "1/5".
    pageIndicator.setText((position + 1) + "/" + imageUrls.size());
    activity.setContainerAlpha(1f);
    String title = position >= 0 && position < imageUrls.size() ? imageUrls.get(position) : "";
    // The SparseArray is keyed by position, so revisiting a page does not grow it. After pages 0,
    // 1 and 0 it holds 2 entries and the presenter gets 1, a count of distinct pages shown rather
    // than the current position.
    loadedPages.put(position, title);
    ((ScreenTrackingPresenter) activity.getViewModel()).setPageIndex(loadedPages.size() - 1);
  }

  public void setImages(List<String> imageUrls) {
    if (this.imageUrls == null) {
      this.imageUrls = new ArrayList<>();
    }
    // When Utilities.isEmpty reports the new list empty, the previous URLs stay, but pages are
    // still rebuilt.
    if (!Utilities.isEmpty(imageUrls)) {
      this.imageUrls.clear();
      this.imageUrls.addAll(imageUrls);
    }
    notifyDataSetChanged();
  }
}
