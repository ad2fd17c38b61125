/*
 * One-method listener notified through onComplete when some work finishes.
 */
package com.lorvetro.mini.app.ui.callback;

public interface Callback {
    void onComplete();
}
