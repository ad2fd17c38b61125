/*
 * Base class for RelativeLayout views driven by a view model. Every constructor ends in
 * setupBinding, which inflates the subclass's layout into this view, gets the view model from
 * createViewModel, binds it, and calls init and then onBindingReady. getViewModel exposes the view
 * model, and leaving the window ends its work through onViewDetached.
 */
package com.lorvetro.mini.app.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that inflates its layout through data binding when constructed, creates its
 * view model, sets it on the binding as variable 1 and tells it when the view is detached
 * from its window.
 */
public abstract class BindingRelativeLayout<B extends ViewDataBinding, VM extends RelativeLayoutViewModel> extends RelativeLayout {

    protected B binding;

    protected VM viewModel;

    public BindingRelativeLayout(Context context) {
        super(context);
        setupBinding();
    }

    public BindingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBinding();
    }

    public BindingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupBinding();
    }

    @TargetApi(21)
    public BindingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupBinding();
    }

    /**
     * Creates the view model this view is bound to. It runs from the constructor, before the
     * subclass's own fields are initialized.
     */
    public abstract RelativeLayoutViewModel createViewModel();

    public abstract int getLayoutId();

    /**
     * Called from the constructor once the binding and the view model are set up.
     */
    protected void onBindingReady() {
    }

    @SuppressWarnings("unchecked")
    private void setupBinding() {
        // attachToRoot is true, so the inflated layout is added to this view as its content.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), this, true);
        viewModel = (VM) createViewModel();
        binding.setVariable(1, viewModel);
        binding.executePendingBindings();
        viewModel.init();
        onBindingReady();
    }

    public VM getViewModel() {
        return viewModel;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view model is told before super.onDetachedFromWindow, so it disposes while the view
        // is still in its window.
        viewModel.onViewDetached();
        super.onDetachedFromWindow();
    }
}
