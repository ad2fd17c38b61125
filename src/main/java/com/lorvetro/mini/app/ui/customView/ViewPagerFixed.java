/*
 * Wraps ViewPager so an IllegalArgumentException thrown while intercepting or handling touch is
 * swallowed instead of propagating.
 */
package com.lorvetro.mini.app.ui.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean returnVal = false;
        try {
            // On that exception returnVal stays false, so the pager reports the event as not
            // intercepted.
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
            // Same fallback here: a touch event that throws is reported as not consumed.
            returnVal = super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            // Invalid touch events are ignored.
        }
        return returnVal;
    }

}
