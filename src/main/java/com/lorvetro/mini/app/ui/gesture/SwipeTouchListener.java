/*
 * Feeds a view's touch events into a SwipeGestureDetector bound to the given SelectionListener.
 */
package com.lorvetro.mini.app.ui.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.lorvetro.mini.app.callbacks.SelectionListener;

public class SwipeTouchListener implements View.OnTouchListener {
    private SelectionListener listener;
    private SwipeGestureDetector gestureDetector;

    private SwipeTouchListener() {
    }

    public SwipeTouchListener(Context context, SelectionListener listener) {
        this.gestureDetector = new SwipeGestureDetector(context, listener);
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Inverts the detector's result, so the event counts as consumed exactly when the detector
        // did not handle it.
        return !gestureDetector.onTouchEvent(event);
    }
}
