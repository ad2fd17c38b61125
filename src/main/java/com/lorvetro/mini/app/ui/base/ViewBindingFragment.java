/*
 * Base class for fragments bound to an ActivityViewModel. onCreateView hands off to createView,
 * which inflates the layout, creates the view model if none was set, binds it and calls init.
 * onStart, onResume and onPause reach the view model's onStart, resume and pause. onDestroyView
 * disposes the view model but keeps the instance for the next view.
 */
package com.lorvetro.mini.app.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose view is inflated through data binding, with its ActivityViewModel set on the
 * binding as variable 1. The fragment's start, resume and pause reach the view model.
 */
public abstract class ViewBindingFragment<VM extends ActivityViewModel, B extends ViewDataBinding> extends Fragment {

    protected VM viewModel;

    protected B binding;

    public abstract ActivityViewModel createViewModel();

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView is a separate public method so that a subclass overriding onCreateView can
        // still run the same setup by calling it.
        return createView(inflater, container, savedInstanceState);
    }

    /**
     * Inflates the layout, creates the view model if none was assigned before, binds it and
     * returns the root view. Subclasses read binding only after this has run.
     */
    @SuppressWarnings("unchecked")
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        if (viewModel == null) {
            viewModel = (VM) createViewModel();
        }
        binding.setVariable(1, viewModel);
        binding.executePendingBindings();
        viewModel.init();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and resume run after the super call and pause before it, so the view model's
        // active span sits inside the fragment's.
        viewModel.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.resume();
    }

    @Override
    public void onPause() {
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

    public B getBinding() {
        return binding;
    }

    public VM getViewModel2() {
        return viewModel;
    }
}
