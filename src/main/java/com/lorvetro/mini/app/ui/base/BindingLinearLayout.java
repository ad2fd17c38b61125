/*
 * Base class for LinearLayout views driven by a LinearLayoutViewModel. Both constructors call
 * setupBinding, which inflates the subclass's layout into this view, gets the view model, binds it
 * and calls init. There is no onBindingReady hook, so subclass setup that needs the binding goes
 * after the super constructor call.
 */
package com.lorvetro.mini.app.ui.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * LinearLayout that inflates its layout through data binding when constructed, creates its
 * view model, sets it on the binding as variable 1 and tells it when the view is detached
 * from its window.
 */
public abstract class BindingLinearLayout<B extends ViewDataBinding, VM extends LinearLayoutViewModel> extends LinearLayout {

    protected B binding;

    protected VM viewModel;

    public BindingLinearLayout(Context context) {
        super(context);
        setupBinding();
    }

    public BindingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBinding();
    }

    /**
     * Creates the view model this view is bound to. It runs from the constructor, before the
     * subclass's own fields are initialized.
     */
    public abstract LinearLayoutViewModel createViewModel();

    public abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    private void setupBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), this, true);
        viewModel = (VM) createViewModel();
        binding.setVariable(1, viewModel);
        // executePendingBindings evaluates the binding expressions now rather than at the next
        // frame, so the views hold their bound values before init runs.
        binding.executePendingBindings();
        viewModel.init();
    }

    @Override
    protected void onDetachedFromWindow() {
        viewModel.onViewDetached();
        super.onDetachedFromWindow();
    }
}
