/*
 * Sets the view's touch listener, replacing any listener set before.
 */
package com.lorvetro.mini.app.application;

import android.view.View;

public class ViewTouchUtils {
    public static void setTouchListener(View view, View.OnTouchListener listener) {
        view.setOnTouchListener(listener);
    }
}
