/*
 * Turns the dialog's argument bundle into observable texts plus one has-flag per text, so a layout
 * can hide the parts that are empty, and forwards button actions to the view. The listener is not
 * set here; the dialog builder assigns it after construction.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.databinding.ObservableField;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.ui.base.FragmentViewModel;

public class PermissionDialogPresenter extends FragmentViewModel<PermissionDialogView> {

    public final ObservableField<String> title = new ObservableField<>();
    public final android.databinding.ObservableBoolean hasTitle = new android.databinding.ObservableBoolean();

    public final ObservableField<String> text = new ObservableField<>();
    public final android.databinding.ObservableBoolean hasText = new android.databinding.ObservableBoolean();

    public final ObservableField<String> text2 = new ObservableField<>();
    public final android.databinding.ObservableBoolean hasText2 = new android.databinding.ObservableBoolean();

    public final ObservableField<String> okLabel = new ObservableField<>();
    public final android.databinding.ObservableBoolean hasOkLabel = new android.databinding.ObservableBoolean();

    public final ObservableField<String> cancelLabel = new ObservableField<>();
    public final android.databinding.ObservableBoolean hasCancelLabel = new android.databinding.ObservableBoolean();

    /**
     * Package-private and assigned by the dialog builder; NoOpPermissionDialogListener can be
     * passed when no reaction is needed.
     */
    PermissionDialogListener listener;

    /**
     * Ignores all three events, for callers that must supply a listener but need no reaction.
     */
    public static class NoOpPermissionDialogListener implements PermissionDialogListener {

        @Override
        public void onOk(PermissionDialogFragment df) {
        }

        @Override
        public void onCancel(PermissionDialogFragment df) {
        }

        @Override
        public void onDismiss(PermissionDialogFragment df) {
        }
    }

    /**
     * The bundle must be non-null, since every field is read from it here, and injection runs
     * first. Each has-flag is false when its value is missing or empty, so a null or empty ok
     * label sets hasOkLabel to false.
     */
    public PermissionDialogPresenter(Bundle arguments, PermissionDialogView view, Context context) {
        super(view,context);
        InShortsApp.getInstance().getAdComponent().inject(this);

        title.set(arguments.getString("title"));
        hasTitle.set(!TextUtils.isEmpty(arguments.getString("title")));
        text.set(arguments.getString("text"));
        hasText.set(!TextUtils.isEmpty(arguments.getString("text")));
        // The subtitle arrives as a CharSequence but is stored as a plain String, so any styling
        // spans are dropped; a missing subtitle stays null.
        text2.set(arguments.getCharSequence("text2") == null ? null : arguments.getCharSequence("text2").toString());
        hasText2.set(!TextUtils.isEmpty(arguments.getCharSequence("text2")));
        okLabel.set(arguments.getString("ok"));
        hasOkLabel.set(!TextUtils.isEmpty(arguments.getString("ok")));
        cancelLabel.set(arguments.getString("cancel"));
        hasCancelLabel.set(!TextUtils.isEmpty(arguments.getString("cancel")));
    }

    /**
     * Each notify method passes the event straight to the view.
     */
    public void notifyOk(){
        view.onOk();
    }
    public void notifyCancel(){
        view.onCancel();
    }
    public void notifyDismiss(){
        view.onDismiss();
    }

    public interface PermissionDialogListener {
        void onOk(PermissionDialogFragment df);
        void onCancel(PermissionDialogFragment df);
        void onDismiss(PermissionDialogFragment df);
    }
}
