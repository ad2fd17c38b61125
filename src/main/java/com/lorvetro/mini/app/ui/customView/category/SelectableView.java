/*
 * Base for views that restyle themselves when their selected or pressed state changes. It
 * remembers the last seen pair of states. On each drawable state change it calls applyState with
 * the old values if either state differs, then stores the new ones, so subclasses see each
 * transition once. onBindingReady records the first baseline and makes the view clickable.
 */
package com.lorvetro.mini.app.ui.customView.category;

import android.content.Context;

import android.databinding.ViewDataBinding;
import com.lorvetro.mini.app.ui.base.BindingFrameLayout;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

public abstract class SelectableView<B extends ViewDataBinding, VM extends FrameViewModel> extends BindingFrameLayout<B, VM> {

    public SelectableView(Context context) {
        super(context);
    }

    private boolean wasSelected;
    private boolean wasPressed;

    @Override
    protected void onBindingReady() {
        setClickable(true);
        saveState();
    }

    protected void saveState() {
        wasSelected = isSelected();
        wasPressed = isPressed();
    }

    protected abstract void applyState(boolean wasSelected, boolean wasPressed);

    protected void refreshState() {
        if (wasSelected != isSelected() || wasPressed != isPressed()) {
            applyState(wasSelected, wasPressed);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        refreshState();
        saveState();
    }
}
