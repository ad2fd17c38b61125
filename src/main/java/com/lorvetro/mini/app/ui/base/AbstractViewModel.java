/*
 * Holds the shared state of a view model: one constructor argument stored under three field names,
 * a replaceable context, and a CompositeDisposable that collects Rx subscriptions until dispose
 * clears them. The hooks init, resume and pause are empty for subclasses to override, and nothing
 * in this class calls them or dispose.
 */
package com.lorvetro.mini.app.ui.base;

import android.content.Context;
import android.databinding.BaseObservable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Root of the app's view models. It is an observable data binding variable that holds the view
 * (or navigator) it drives, the context it was created with and the Rx subscriptions it owns.
 */
public abstract class AbstractViewModel<N> extends BaseObservable {

    protected final N model;

    /**
     * The same object as model, under the name the view-facing view models use.
     */
    protected final N view;

    /**
     * The same object as model, under the name the card view models use.
     */
    protected final N callback;

    protected Context context;

    /**
     * Every subscription handed to addSubscription. dispose clears it, so it keeps accepting new
     * subscriptions afterwards.
     */
    protected final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * There is no null check, so a null model leaves model, view and callback all null, and
     * getView returns null.
     */
    public AbstractViewModel(N model, Context context) {
        this.model = model;
        this.view = model;
        this.callback = model;
        // context is the only reference field that is not final, so subclasses may replace it
        // after construction.
        this.context = context;
    }

    public N getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Called once the view model has been set on its binding.
     */
    public void init() {
    }

    /**
     * Called when the screen hosting this view model comes to the foreground.
     */
    public void resume() {
    }

    /**
     * Called when the screen hosting this view model leaves the foreground.
     */
    public void pause() {
    }

    public void addSubscription(Disposable subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Disposes every subscription added so far.
     */
    public void dispose() {
        subscriptions.clear();
    }
}
