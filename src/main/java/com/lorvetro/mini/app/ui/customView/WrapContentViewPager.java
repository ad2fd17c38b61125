/*
 * Gives a ViewPager a height from its pages when the layout does not fix one. onMeasure measures
 * each shown child at the pager's inner width with no height limit and adds the vertical padding.
 * It caps the sum by any AT_MOST limit and hands it to ViewPager's own measuring as an exact
 * height.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager that can be wrap_content in height: it measures every page it holds and takes the
 * height of the tallest one (plus its own padding). An exact height from the layout is kept.
 */
public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            // Math.max keeps a negative size from the width spec when the padding is wider than
            // it. An UNSPECIFIED width stays unspecified, and any other width becomes exact.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0),
                    MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
            int tallest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                tallest = Math.max(tallest, child.getMeasuredHeight());
            }
            // Example: children of 300 and 500 px with 8 px top and bottom padding give 516. Under
            // AT_MOST 400 the height becomes 400; under UNSPECIFIED it stays 516.
            int height = tallest + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
