package com.lorvetro.mini.app.ui.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that pages up and down. It is a horizontal ViewPager underneath: touch coordinates are
 * swapped (x for y) before the pager sees them, and a page transformer moves each page from its
 * horizontal slot to the matching vertical one. A transformer set by the caller still runs, with
 * its translations added on top of the vertical placement.
 */
public class VerticalViewPager extends ViewPager {

    /**
     * Whether pages being transformed get a hardware layer while the pager scrolls.
     */
    private boolean pagingHardwareAccelerated = true;
    private boolean reverseDrawingOrder;
    private PageTransformer userTransformer;
    private VerticalPageTransformer transformer;

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The horizontal edge glow would show on the wrong axis.
        setOverScrollMode(OVER_SCROLL_NEVER);
        applyTransformer();
    }

    /**
     * False draws the pages without a hardware layer during scrolls. The current transformer is
     * applied again with the new layer type.
     */
    public void setPagingHardwareAccelerated(boolean enabled) {
        this.pagingHardwareAccelerated = enabled;
        applyTransformer();
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.reverseDrawingOrder = reverseDrawingOrder;
        this.userTransformer = transformer;
        applyTransformer();
    }

    private void applyTransformer() {
        transformer = new VerticalPageTransformer(userTransformer);
        super.setPageTransformer(reverseDrawingOrder, transformer,
                pagingHardwareAccelerated ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE);
    }

    /**
     * ViewPager runs the transformer only while it scrolls, so a page that a layout adds or moves
     * (after the adapter changed) would keep a stale offset: each page is placed again here, at
     * the position ViewPager's own scroll callback would give it.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount() && width > 0; i++) {
            View child = getChildAt(i);
            if (!((LayoutParams) child.getLayoutParams()).isDecor) {
                transformer.transformPage(child, (float) (child.getLeft() - getScrollX()) / width);
            }
        }
    }

    /**
     * The pages move up and down only, so a parent pager (the home screen's) may take a sideways
     * swipe; the underlying horizontal scroll is reported as vertical.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollHorizontally(direction);
    }

    /**
     * Maps a touch on this view to the swapped axis: a point a fraction down the height becomes
     * the same fraction across the width, and the other way round.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width == 0 || height == 0) {
            return ev;
        }
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Children receive the event with its own coordinates again.
        swapXY(ev);
        return intercepted;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * Cancels the horizontal offset ViewPager gives a page and stacks it vertically instead.
     */
    private static class VerticalPageTransformer implements PageTransformer {
        private final PageTransformer inner;

        VerticalPageTransformer(PageTransformer inner) {
            this.inner = inner;
        }

        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(0f);
            page.setTranslationY(0f);
            if (inner != null) {
                inner.transformPage(page, position);
            }
            page.setTranslationX(page.getTranslationX() - page.getWidth() * position);
            page.setTranslationY(page.getTranslationY() + page.getHeight() * position);
        }
    }
}
