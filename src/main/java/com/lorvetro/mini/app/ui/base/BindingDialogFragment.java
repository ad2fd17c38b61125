/*
 * Base class for dialogs whose content comes from a data-binding layout. onCreateView inflates the
 * layout, binds the view model already stored in viewModel and initializes it, and onDestroyView
 * disposes it. Both steps skip the view model when none was assigned.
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
 * DialogFragment whose content is inflated through data binding in onCreateView. The
 * DialogViewModel is assigned by the dialog's builder before the dialog is shown, and is set on
 * the binding as variable 1.
 */
public abstract class BindingDialogFragment<B extends ViewDataBinding, VM extends DialogViewModel> extends DialogFragment {

    protected B binding;

    protected VM viewModel;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view and the framework adds
        // it to the container.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding.setVariable(1, viewModel);
        binding.executePendingBindings();
        if (viewModel != null) {
            viewModel.init();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (viewModel != null) {
            viewModel.dispose();
        }
        super.onDestroyView();
    }
}
