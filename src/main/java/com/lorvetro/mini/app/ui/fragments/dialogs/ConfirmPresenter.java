/*
 * Forwards a confirm or cancel choice to the ConfirmActions listener, then dismisses the
 * ConfirmView; listener must be assigned before either action is called.
 */
package com.lorvetro.mini.app.ui.fragments.dialogs;

import com.lorvetro.mini.app.ui.base.DialogViewModel;

public class ConfirmPresenter extends DialogViewModel<ConfirmView> {

    ConfirmPresenter.ConfirmActions listener;


    public void onConfirm() {
        listener.onConfirm();
        view.dismiss();
    }

    public void onCancel() {
        listener.onCancel();
        view.dismiss();
    }

    protected ConfirmPresenter() {
        super(null, null);
    }

    public interface ConfirmActions {

        void onConfirm();

        void onCancel();

    }
}
