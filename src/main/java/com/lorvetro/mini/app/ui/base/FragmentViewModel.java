/*
 * Adds nothing to AbstractViewModel but a constructor that takes the view and a context.
 */
package com.lorvetro.mini.app.ui.base;

import android.content.Context;

/**
 * View model of a BindingFragment; it keeps the fragment as its view.
 */
public abstract class FragmentViewModel<V> extends AbstractViewModel<V> {

    public FragmentViewModel(V view, Context context) {
        super(view, context);
    }
}
