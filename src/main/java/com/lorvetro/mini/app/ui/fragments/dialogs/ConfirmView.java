/*
 * View side of a confirmation dialog; it only needs closing.
 */
package com.lorvetro.mini.app.ui.fragments.dialogs;

public interface ConfirmView {

    void dismiss();

}
