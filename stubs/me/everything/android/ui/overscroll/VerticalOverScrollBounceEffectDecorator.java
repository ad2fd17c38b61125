package me.everything.android.ui.overscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

/**
 * Stand-in for overscroll-decor's vertical bounce effect: a drag past the top or bottom of the
 * view moves it by the drag divided by the forward (or backward) ratio, and on release it bounces
 * back. Listeners get each state change and each offset.
 */
public class VerticalOverScrollBounceEffectDecorator implements IOverScrollDecor, View.OnTouchListener {
    /** The library's over-scroll states. */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAG_START_SIDE = 1;
    private static final int STATE_DRAG_END_SIDE = 2;
    private static final int STATE_BOUNCE_BACK = 3;

    private final IOverScrollDecoratorAdapter adapter;
    private final float touchDragRatioFwd;
    private final float touchDragRatioBck;
    private final float decelerateFactor;
    private IOverScrollStateListener stateListener;
    private IOverScrollUpdateListener updateListener;
    private int state = STATE_IDLE;
    private float lastY;
    private boolean dragging;

    public VerticalOverScrollBounceEffectDecorator(IOverScrollDecoratorAdapter adapter, float touchDragRatioFwd,
                                                   float touchDragRatioBck, float decelerateFactor) {
        this.adapter = adapter;
        this.touchDragRatioFwd = touchDragRatioFwd;
        this.touchDragRatioBck = touchDragRatioBck;
        this.decelerateFactor = decelerateFactor;
        adapter.getView().setOnTouchListener(this);
        adapter.getView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void setOverScrollStateListener(IOverScrollStateListener listener) {
        stateListener = listener;
    }

    public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
        updateListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                float offset = v.getTranslationY();
                if (!dragging) {
                    if (dy > 0 && adapter.isInAbsoluteStart()) {
                        setState(STATE_DRAG_START_SIDE);
                    } else if (dy < 0 && adapter.isInAbsoluteEnd()) {
                        setState(STATE_DRAG_END_SIDE);
                    } else {
                        return false;
                    }
                    dragging = true;
                }
                boolean forward = (state == STATE_DRAG_START_SIDE) == (dy > 0);
                float next = offset + dy / (forward ? touchDragRatioFwd : touchDragRatioBck);
                if ((state == STATE_DRAG_START_SIDE && next <= 0)
                        || (state == STATE_DRAG_END_SIDE && next >= 0)) {
                    v.setTranslationY(0);
                    report(0);
                    dragging = false;
                    setState(STATE_IDLE);
                    return false;
                }
                v.setTranslationY(next);
                report(next);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                bounceBack(v);
                return true;
            default:
                return false;
        }
    }

    private void bounceBack(final View v) {
        setState(STATE_BOUNCE_BACK);
        ValueAnimator animator = ValueAnimator.ofFloat(v.getTranslationY(), 0f);
        animator.setInterpolator(new DecelerateInterpolator(Math.abs(decelerateFactor)));
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            v.setTranslationY(value);
            report(value);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setState(STATE_IDLE);
            }
        });
        animator.start();
    }

    private void setState(int newState) {
        int oldState = state;
        state = newState;
        if (stateListener != null && oldState != newState) {
            stateListener.onOverScrollStateChange(this, oldState, newState);
        }
    }

    private void report(float offset) {
        if (updateListener != null) {
            updateListener.onOverScrollUpdate(this, state, offset);
        }
    }
}
