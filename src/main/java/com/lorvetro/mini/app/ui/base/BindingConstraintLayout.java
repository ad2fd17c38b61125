/*
 * Base class for ConstraintLayout views driven by a view model. Every constructor ends in
 * setupBinding, which inflates the subclass's layout into this view, gets the view model from
 * createViewModel, binds it, and then calls init and onBindingReady. The view model's work ends
 * through onViewDetached when the view leaves its window.
 */
package com.lorvetro.mini.app.ui.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;

/**
 * ConstraintLayout that inflates its layout through data binding when constructed, creates its
 * view model, sets it on the binding as variable 1 and tells it when the view is detached
 * from its window.
 */
public abstract class BindingConstraintLayout<B extends ViewDataBinding, VM extends ConstraintViewModel> extends ConstraintLayout {

    protected B binding;

    protected VM viewModel;

    public BindingConstraintLayout(Context context) {
        super(context);
        setupBinding();
    }

    public BindingConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBinding();
    }

    public BindingConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupBinding();
    }

    /**
     * Creates the view model this view is bound to. It runs from the constructor, before the
     * subclass's own fields are initialized.
     */
    public abstract ConstraintViewModel createViewModel();

    public abstract int getLayoutId();

    /**
     * Called from the constructor once the binding and the view model are set up.
     */
    protected void onBindingReady() {
    }

    @SuppressWarnings("unchecked")
    private void setupBinding() {
        // attachToRoot is true, so the inflated layout becomes this view's content and nothing
        // else has to add it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), this, true);
        // With erasure the unchecked cast is only against ConstraintViewModel, so a view model of
        // the wrong subclass is not caught here but where subclass code uses it as VM.
        viewModel = (VM) createViewModel();
        binding.setVariable(1, viewModel);
        binding.executePendingBindings();
        // init runs only here, once per view instance; detaching and attaching the view again does
        // not call it a second time.
        viewModel.init();
        onBindingReady();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view model is told before super.onDetachedFromWindow, so it disposes while the view
        // is still in its window.
        viewModel.onViewDetached();
        super.onDetachedFromWindow();
    }
}
