/*
 * Extends the base view model with a replaceable Activity reference, passed alongside the view and
 * context, and an empty onStart hook for subclasses.
 */
package com.lorvetro.mini.app.ui.base;

import android.app.Activity;
import android.content.Context;

/**
 * View model of a ViewBindingFragment. It keeps the fragment as its view and the activity the
 * fragment belongs to.
 */
public abstract class ActivityViewModel<V> extends AbstractViewModel<V> {

    protected Activity activity;

    public ActivityViewModel(V view, Context context, Activity activity) {
        super(view, context);
        this.activity = activity;
    }

    /**
     * Called from the fragment's onStart.
     */
    public void onStart() {
    }
}
