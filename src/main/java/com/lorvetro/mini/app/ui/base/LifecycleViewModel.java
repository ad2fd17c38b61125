/*
 * onCreate, onStart and onStop do nothing here and exist for subclasses to override. A subclass
 * overriding onResume, onPause or onDestroy must call super to keep resume, pause and dispose
 * running.
 */
package com.lorvetro.mini.app.ui.base;

import android.content.Context;

/**
 * View model of a BaseActivity. The activity forwards its lifecycle callbacks here; onResume and
 * onPause lead to resume and pause, and onDestroy disposes the subscriptions.
 */
public abstract class LifecycleViewModel<N> extends AbstractViewModel<N> {

    /**
     * The host this view model was created with, the same object as model.
     */
    protected final N listener;

    public LifecycleViewModel(N model, Context context) {
        super(model, context);
        this.listener = model;
    }

    /**
     * Called from the activity's onCreate, after the binding has received this view model.
     */
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
        resume();
    }

    public void onPause() {
        pause();
    }

    public void onStop() {
    }

    public void onDestroy() {
        dispose();
    }
}
