/*
 * Requires an Activity rather than any Context and hands it to AbstractViewModel as the context;
 * it adds no behaviour of its own.
 */
package com.lorvetro.mini.app.ui.base;

import android.app.Activity;

/**
 * View model of a BindingDialogFragment. It keeps the dialog as its view and uses the activity
 * that shows the dialog as its context.
 */
public abstract class DialogViewModel<V> extends AbstractViewModel<V> {

    public DialogViewModel(V view, Activity activity) {
        super(view, activity);
    }
}
