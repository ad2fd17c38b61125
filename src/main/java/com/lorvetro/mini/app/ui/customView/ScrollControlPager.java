/*
 * A single flag, pagingEnabled, gates both touch entry points: when it is false the pager neither
 * intercepts a drag from its children nor handles touches itself, so pages cannot be swiped. The
 * remaining methods are thin wrappers over the inherited listener and adapter calls.
 */
package com.lorvetro.mini.app.ui.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off (the home and search screens lock it while a card
 * or the search owns the gesture). Moving pages from code with setCurrentItem keeps working when
 * swiping is off.
 */
public class ScrollControlPager extends ViewPagerFixed {

    /**
     * True until setPagingEnabled(false).
     */
    private boolean pagingEnabled = true;

    public ScrollControlPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        // The flag is read on every touch event, so a change takes effect from the next event,
        // including in the middle of a drag.
        this.pagingEnabled = enabled;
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
     * With paging disabled the touch is never taken from the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the flag is false, returning false without calling super means the pager ignores
        // the touch; when it is true, the result is super's.
        return pagingEnabled && super.onTouchEvent(event);
    }
}
