/*
 * Dialog that shows a title, message, subtitle and two button labels passed in as fragment
 * arguments, and reports the user's choice to a listener held by its presenter. The builder packs
 * the texts into the argument bundle under the keys the presenter reads back. It then creates the
 * presenter eagerly and attaches the listener. A separate OnActionListener runs after each call to
 * dismiss.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.PermissionDialogFragmentBinding;
import com.lorvetro.mini.app.ui.base.BindingFragment;
import com.lorvetro.mini.app.ui.base.FragmentViewModel;

public class PermissionDialogFragment extends BindingFragment<PermissionDialogPresenter, PermissionDialogFragmentBinding>
        implements PermissionDialogView  {
    /**
     * Optional; it is run after the dialog is dismissed and skipped when null.
     */
    private OnActionListener callback;
    public static class PermissionDialogBuilder {

        private String title;
        private String message;
        private CharSequence subtitle;
        private String okLabel;
        private String cancelLabel;
        public OnActionListener callback;

        public PermissionDialogBuilder() {
        }

        public PermissionDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PermissionDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public PermissionDialogBuilder setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public PermissionDialogBuilder setOkLabel(String label) {
            this.okLabel = label;
            return this;
        }

        public PermissionDialogBuilder setCancelLabel(String label) {
            this.cancelLabel = label;
            return this;
        }

        public PermissionDialogBuilder setCallback(OnActionListener callback) {
            this.callback = callback;
            return this;
        }

        /**
         * setArguments must come before createPresenter, because the presenter reads every text
         * from getArguments in its constructor. Builder values that were never set go in as null
         * and are read back as absent.
         */
        public PermissionDialogFragment build(PermissionDialogPresenter.PermissionDialogListener listener) {
            PermissionDialogFragment pdf;

            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("text", message);
            args.putCharSequence("text2", subtitle);
            args.putString("ok", okLabel);
            args.putString("cancel", cancelLabel);

            pdf = new PermissionDialogFragment();
            pdf.setArguments(args);

            pdf.setCallback(callback);

            // A new fragment has no presenter yet, so one is created here to give the listener a
            // place to live.
            if (pdf.viewModel == null) {
                pdf.viewModel = pdf.createPresenter();
            }

            pdf.viewModel.listener = listener;

            return pdf;
        }

    }

    public void setCallback(OnActionListener callback){
        this.callback = callback;
    }
    @Override
    public FragmentViewModel createViewModel() {
        return createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;

        view = super.onCreateView(inflater,container,savedInstanceState);

        // Fails at once when no argument bundle was set on the fragment.
        if (getArguments() == null) {
            throw new RuntimeException("No arguments passed");
        }

        // The key listener below only receives events while this row has focus, so the row is made
        // focusable in touch mode and asked for focus.
        binding.firstOptionRow.setFocusableInTouchMode(true);
        binding.firstOptionRow.requestFocus();

        // Swallows the release of the back key
        binding.firstOptionRow.setOnKeyListener((v, keyCode, event) ->
                keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP);

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.permission_dialog_fragment;
    }

    /**
     * Reads getArguments, so the arguments must already be set when this is called; the builder
     * does that first.
     */
    public PermissionDialogPresenter createPresenter() {
        return new PermissionDialogPresenter(getArguments(),this, getContext());
    }

    @Override
    public void onOk() {
        viewModel.listener.onDismiss(this);
    }

    @Override
    public void onCancel() {
        viewModel.listener.onOk(this);
    }

    @Override
    public void onDismiss() {
        viewModel.listener.onCancel(this);
    }


    @Override
    public void dismiss() {
        // The callback runs after the base dismiss, on every call to dismiss.
        super.dismiss();
        if(this.callback != null){
            this.callback.onAction();
        }
    }

    /**
     * Notified once per call to dismiss, separately from the presenter's listener.
     */
    public interface OnActionListener{
        void onAction();
    }

}
