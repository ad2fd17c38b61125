package com.lorvetro.mini.app.ui.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off (the home and search screens lock it while a card
 * or the search owns the gesture). Moving pages from code with setCurrentItem keeps working when
 * swiping is off.
 */
public class ScrollControlPager extends ViewPager {

    /**
     * True until setPagingEnabled(false).
     */
    private boolean pagingEnabled = true;

    public ScrollControlPager(Context context) {
        super(context);
    }

    public ScrollControlPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    /**
     * Same as addOnPageChangeListener.
     */
    public void addPageChangeListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    /**
     * Same as clearOnPageChangeListeners.
     */
    public void clearPageChangeListeners() {
        clearOnPageChangeListeners();
    }

    /**
     * Tells the current adapter its data changed. Does nothing before an adapter is set.
     */
    public void notifyDataSetChanged() {
        PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With paging disabled the touch is never taken from the children. Invalid multi-touch events
     * (IllegalArgumentException from the pointer lookup) are ignored, as in ViewPagerFixed.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pagingEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pagingEnabled) {
            return false;
        }
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    /**
     * Arrow keys and similar do not change pages while paging is disabled either.
     */
    @Override
    public boolean executeKeyEvent(android.view.KeyEvent event) {
        return pagingEnabled && super.executeKeyEvent(event);
    }
}
