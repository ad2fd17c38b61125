/*
 * Shows a list of string options and reports the one chosen. OptionSelectorDialogBuilder collects
 * a title TextView, a ShareViewModel.ShareListener and the options, and copies them into a new
 * OptionSelectorPresenter. onCreateView then asks that presenter for the adapter. The selection
 * callback therefore runs in the presenter, which calls the listener and dismisses the dialog.
 */
package com.lorvetro.mini.app.ui.fragments.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.OptionSelectorDialogBinding;
import com.lorvetro.mini.app.ui.adapters.OptionValueAdapter;
import com.lorvetro.mini.app.ui.base.BindingDialogFragment;
import com.lorvetro.mini.app.ui.customView.ShareViewModel;

import java.util.List;

public class OptionSelectorDialog extends BindingDialogFragment<OptionSelectorDialogBinding, OptionSelectorPresenter> implements OptionSelectorContract {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_option_selector;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The presenter reads titleView's text while building the adapter, so setTitleView must
        // have been called before the dialog's view is created.
        OptionValueAdapter adapter = viewModel.createAdapter();
        binding.optionsList.setAdapter(adapter);
        // The builder's options list is handed to the adapter exactly as given.
        adapter.setValues(viewModel.options);
        // A LinearLayoutManager built with default arguments lays the rows out vertically.
        binding.optionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        return binding.getRoot();
    }

    public static class OptionSelectorDialogBuilder {
        private TextView titleView;
        private ShareViewModel.ShareListener listener;
        private List<String> options;


        public OptionSelectorDialogBuilder setTitleView(TextView titleView) {
            this.titleView = titleView;
            return this;
        }

        public OptionSelectorDialogBuilder setListener(ShareViewModel.ShareListener listener) {
            this.listener = listener;
            return this;
        }

        public OptionSelectorDialogBuilder setOptions(List<String> options) {
            this.options = options;
            return this;
        }


        /**
         * Every build makes a new dialog and presenter wired to each other; any builder field left
         * unset is copied as null.
         */
        public OptionSelectorDialog build(Activity activity) {
            OptionSelectorDialog dialog = new OptionSelectorDialog();
            dialog.viewModel = new OptionSelectorPresenter(dialog, activity);
            dialog.viewModel.titleView = titleView;
            dialog.viewModel.listener = listener;
            dialog.viewModel.options = options;
            return dialog;
        }

    }

}
