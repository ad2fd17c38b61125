/*
 * Runs an action on a view's pre-draw passes until a countdown is spent, then removes itself; the
 * view leaving its window also removes it. attach registers the one instance both as pre-draw
 * listener on the view's current observer and as attach-state listener.
 */
package com.lorvetro.mini.app.ui.gesture;

import android.view.View;
import android.view.ViewTreeObserver;

public class PreDrawCountdown implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener
{
    private ViewTreeObserver observer;
    private final View view;
    private final Runnable onDrawAction;

    public static PreDrawCountdown attach(View view, int count, Runnable onDrawAction)
    {
        PreDrawCountdown countdown = new PreDrawCountdown(view, count, onDrawAction);

        view.getViewTreeObserver().addOnPreDrawListener(countdown);
        view.addOnAttachStateChangeListener(countdown);
        return countdown;
    }

    private int remainingDraws;

    private PreDrawCountdown(View view, int remainingDraws, Runnable onDrawAction)
    {
        this.view = view;
        observer = view.getViewTreeObserver();
        this.remainingDraws = remainingDraws;
        this.onDrawAction = onDrawAction;
    }

    @Override
    public boolean onPreDraw()
    {
        // With count 2 the action runs on three passes: the count goes 1, 0, -1, and at -1 the
        // listener detaches but still runs the action once more.
        remainingDraws--;

        if(remainingDraws < 0)
        {
            detach();
        }

        onDrawAction.run();

        // Returning true lets each draw go ahead.
        return true;
    }

    public void detach()
    {
        // Uses the cached observer while it is alive and otherwise the view's current one; any
        // exception during removal is swallowed.
        try {
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(this);
            } else {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
            }
            view.removeOnAttachStateChangeListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewAttachedToWindow(View view)
    {
        // Keeps the cached observer in step with the view's current one after reattaching.
        observer = view.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View view)
    {
        detach();
    }
}
