/*
 * Base view model for BindingLinearLayout. Beyond AbstractViewModel it adds only onViewDetached,
 * which the layout calls on leaving its window and which ends in dispose.
 */
package com.lorvetro.mini.app.ui.base;

import android.content.Context;

/**
 * View model of a BindingLinearLayout, holding the view it drives. The view reports detaching
 * from its window, which disposes the subscriptions.
 */
public abstract class LinearLayoutViewModel<V> extends AbstractViewModel<V> {

    public LinearLayoutViewModel(V view, Context context) {
        super(view, context);
    }

    /**
     * Called when the view is detached from its window.
     */
    public void onViewDetached() {
        dispose();
    }
}
