/*
 * Base class for fragments bound to a FragmentViewModel. onCreateView inflates the layout, creates
 * the view model unless one is already set, then binds and initializes it. resume and pause follow
 * the fragment's onResume and onPause, and onDestroyView disposes the view model.
 */
package com.lorvetro.mini.app.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose view is inflated through data binding in onCreateView, with its FragmentViewModel
 * set on the binding as variable 1.
 */
public abstract class BindingFragment<VM extends FragmentViewModel, B extends ViewDataBinding> extends DialogFragment {

    protected VM viewModel;

    protected B binding;

    public abstract FragmentViewModel createViewModel();

    public abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // A view model assigned before the view is created (for example by a builder) is kept.
        if (viewModel == null) {
            viewModel = (VM) createViewModel();
        }
        binding.setVariable(1, viewModel);
        binding.executePendingBindings();
        // The view model outlives onDestroyView, so a recreated view reuses the same instance and
        // init runs again on every creation of the view.
        viewModel.init();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.resume();
    }

    @Override
    public void onPause() {
        // pause runs before super.onPause, the mirror of resume running after super.onResume.
        viewModel.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (viewModel != null) {
            viewModel.dispose();
        }
        super.onDestroyView();
    }
}
