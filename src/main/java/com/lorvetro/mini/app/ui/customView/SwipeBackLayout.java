package com.lorvetro.mini.app.ui.customView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container that lets the user dismiss its screen by dragging the content to the right from the
 * left edge. The listener hears how far the content has moved; once released past FINISH_FRACTION
 * of the width (or flung right) the content slides out and the hosting activity finishes,
 * otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    public interface SwipeBackListener {
        /**
         * @param calculatedOffset drag distance relative to the finish point, 0..1
         * @param offset           drag distance relative to the width, 0..1
         */
        void onSlideOffset(float calculatedOffset, float offset);
    }

    /**
     * Fraction of the width past which a release dismisses the screen.
     */
    private static final float FINISH_FRACTION = 0.3f;
    /**
     * Rightward fling speed, in dp per second, that dismisses whatever the distance.
     */
    private static final float FLING_DP_PER_SECOND = 1000f;

    private final ViewDragHelper dragHelper;
    private final float flingVelocity;
    private SwipeBackListener swipeBackListener;
    private View contentView;
    private int contentLeft;
    private boolean finishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        flingVelocity = FLING_DP_PER_SECOND * context.getResources().getDisplayMetrics().density;
    }

    public void setSwipeBackListener(SwipeBackListener swipeBackListener) {
        this.swipeBackListener = swipeBackListener;
    }

    private View getContentView() {
        if (contentView == null || contentView.getParent() != this) {
            contentView = getChildCount() > 0 ? getChildAt(0) : null;
        }
        return contentView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (finishing || getContentView() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException ex) {
            // Pointer bookkeeping can fail on unusual multi-touch sequences; ignore the event.
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (finishing || getContentView() == null) {
            return super.onTouchEvent(event);
        }
        try {
            dragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException ex) {
            return false;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Keeps a dragged content view where the drag left it when the layout is redone.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getContentView();
        if (content != null && contentLeft != 0) {
            content.offsetLeftAndRight(contentLeft - content.getLeft());
        }
    }

    private void finishActivity() {
        finishing = true;
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.finish();
            // The content has already slid out, so no exit animation is played on top.
            activity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        /**
         * Only the edge drag captures the content, so touches elsewhere stay with the children.
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            View content = getContentView();
            if (content != null && (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0) {
                dragHelper.captureChildView(content, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            int width = getWidth();
            if (swipeBackListener != null && width > 0) {
                float offset = Math.min(1f, (float) left / width);
                float calculatedOffset = Math.min(1f, left / (width * FINISH_FRACTION));
                swipeBackListener.onSlideOffset(calculatedOffset, offset);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            boolean dismiss = xvel > flingVelocity
                    || (xvel >= 0 && releasedChild.getLeft() > width * FINISH_FRACTION);
            if (dragHelper.settleCapturedViewAt(dismiss ? width : 0, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            View content = getContentView();
            if (state == ViewDragHelper.STATE_IDLE && content != null
                    && content.getLeft() >= getWidth() && getWidth() > 0 && !finishing) {
                finishActivity();
            }
        }
    }
}
