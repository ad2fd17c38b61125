package com.lorvetro.mini.app.ui.fragments.dialogs;

import android.content.Context;

/**
 * Implemented by OptionSelectorDialog; the presenter calls e once a value is chosen.
 */
public interface OptionSelectorContract {
    // Context of the hosting fragment.
    Context getContext();

    // Closes the dialog; provided by the fragment base class.
    void dismiss();
}
