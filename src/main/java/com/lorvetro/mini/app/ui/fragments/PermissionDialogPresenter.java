package com.lorvetro.mini.app.ui.fragments;

import android.a.i;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.ui.base.FragmentViewModel;

/**
 * Each text comes with a has-flag so the layout can hide the parts left empty.
 */
public class PermissionDialogPresenter extends FragmentViewModel<PermissionDialogView> {

    public final i<String> title = new i<>();
    public final android.a.h hasTitle = new android.a.h();

    public final i<String> text = new i<>();
    public final android.a.h hasText = new android.a.h();

    public final i<String> text2 = new i<>();
    public final android.a.h hasText2 = new android.a.h();

    public final i<String> okLabel = new i<>();
    public final android.a.h hasOkLabel = new android.a.h();

    public final i<String> cancelLabel = new i<>();
    public final android.a.h hasCancelLabel = new android.a.h();

    PermissionDialogListener listener;

    /**
     * Ignores every action, for callers that need no listener.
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
     * arguments must not be null. A missing key gives null text and a false flag, since
     * TextUtils.isEmpty treats null as empty.
     */
    public PermissionDialogPresenter(Bundle arguments, PermissionDialogView view, Context context) {
        super(view,context);
        InShortsApp.getInstance().getAdComponent().inject(this);

        title.a(arguments.getString("title"));
        hasTitle.a(!TextUtils.isEmpty(arguments.getString("title")));
        text.a(arguments.getString("text"));
        hasText.a(!TextUtils.isEmpty(arguments.getString("text")));
        text2.a(arguments.getString("text2"));
        // The flag reads the subtitle with getCharSequence, matching how the builder stores it.
        hasText2.a(!TextUtils.isEmpty(arguments.getCharSequence("text2")));
        okLabel.a(arguments.getString("ok"));
        hasOkLabel.a(!TextUtils.isEmpty(arguments.getString("ok")));
        cancelLabel.a(arguments.getString("cancel"));
        hasCancelLabel.a(!TextUtils.isEmpty(arguments.getString("cancel")));
    }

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
