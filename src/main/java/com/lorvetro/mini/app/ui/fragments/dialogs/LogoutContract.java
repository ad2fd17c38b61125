package com.lorvetro.mini.app.ui.fragments.dialogs;

/**
 * RelevancyDialog's siblings aside, this is implemented by LogoutDialog, and the presenter calls e
 * after either answer.
 */
public interface LogoutContract {

    // Closes the dialog; provided by the fragment base class.
    void dismiss();
}
