package com.lorvetro.mini.app.callbacks;

import android.view.MotionEvent;

/**
 * Callback interface for touch events.
 */
public interface TouchListener {
    /**
     * Called when a touch event occurs.
     */
    void onTouch(MotionEvent event);

    /**
     * Called when a touch event occurs, with additional position values.
     */
    void onTouchAt(MotionEvent event, int offset, float x, float y);
}
