/*
 * Base view model for BindingFrameLayout. The view passes on onViewAttached, an empty hook for
 * subclasses, and onViewDetached, which calls dispose. renderer and addDisposable are other names
 * for the view and for addSubscription.
 */
package com.lorvetro.mini.app.ui.base;

import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * View model of a BindingFrameLayout, holding the view it drives. The view reports attaching to
 * and detaching from its window; detaching disposes the subscriptions.
 */
public abstract class FrameViewModel<V> extends AbstractViewModel<V> {

    /**
     * The view this view model drives, the same object as view, under the name the topic view
     * model uses.
     */
    protected final V renderer;

    public FrameViewModel(V view, Context context) {
        super(view, context);
        this.renderer = view;
    }

    /**
     * Same as addSubscription: the subscription is disposed with the others.
     */
    public void addDisposable(Disposable disposable) {
        addSubscription(disposable);
    }

    /**
     * Called when the view is attached to a window.
     */
    public void onViewAttached() {
    }

    /**
     * Called when the view is detached from its window.
     */
    public void onViewDetached() {
        // An override must keep this call through super, since BindingFrameLayout reports
        // detaching only through this method.
        dispose();
    }
}
