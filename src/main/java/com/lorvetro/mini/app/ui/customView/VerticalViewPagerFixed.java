/*
 * Wraps VerticalViewPager so an IllegalArgumentException raised while handling touch is swallowed,
 * and so a GONE view never counts as scrollable.
 */
package com.lorvetro.mini.app.ui.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPagerFixed extends VerticalViewPager {

    public VerticalViewPagerFixed(Context context) {
        super(context);
    }

    public VerticalViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean returnVal = false;
        try {
            // When super throws, returnVal stays false, so the event is neither intercepted nor
            // consumed; onTouchEvent below falls back the same way.
            returnVal = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            // Invalid touch events are ignored.
        }
        return returnVal;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnVal = false;
        try {
            returnVal = super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            // Invalid touch events are ignored.
        }
        return returnVal;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // The GONE check short-circuits first, so super.canScroll runs only for views that are not
        // GONE.
        return !(v.getVisibility() == View.GONE) && super.canScroll(v, checkV, dx, x, y);
    }


}
