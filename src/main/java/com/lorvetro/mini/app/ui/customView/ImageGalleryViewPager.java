/*
 * Pages through gallery images while letting a zoomed image take horizontal drags first. For a
 * TouchImageView child, canScroll reports whether the image can still pan, so the pager only turns
 * the page at the image's edge.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ImageGalleryViewPager extends ViewPagerFixed{

    public ImageGalleryViewPager(Context context) {
        super(context);
    }

    public ImageGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Test for zoomed TouchImageViews
        if (v instanceof TouchImageView) {
            return ((TouchImageView) v).canPanHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
