/*
 * Holds the text, labels and listener set by LogoutDialogBuilder; each action calls the listener
 * first and then dismisses the view passed in.
 */
package com.lorvetro.mini.app.ui.fragments.dialogs;

import android.app.Activity;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.ui.base.DialogViewModel;

public class LogoutPresenter extends DialogViewModel<LogoutContract> {

    LogoutPresenter.LogoutActions listener;
    String message;
    String positiveLabel;
    String negativeLabel;

    public LogoutPresenter(LogoutContract view, Activity activity) {
        super(view, activity);
        // Runs the application component's inject on this presenter while it is being constructed.
        InShortsApp.getInstance().getAdComponent().inject(this);
    }



    public void onConfirm() {
        listener.onConfirm();
        view.dismiss();
    }

    public void onCancel() {
        listener.onCancel();
        view.dismiss();

    }

    public interface LogoutActions {

        void onConfirm();

        void onCancel();

    }
}
