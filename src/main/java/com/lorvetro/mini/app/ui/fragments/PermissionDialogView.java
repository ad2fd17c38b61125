/*
 * Button events the dialog presenter forwards to its fragment.
 */
package com.lorvetro.mini.app.ui.fragments;

public interface PermissionDialogView {
    void onOk();
    void onCancel();
    void onDismiss();
}
