/*
 * Carries the option dialog's title view, listener and options, and builds the adapter whose
 * selection forwards to the listener and closes the dialog.
 */
package com.lorvetro.mini.app.ui.fragments.dialogs;

import android.app.Activity;
import android.widget.TextView;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.ui.adapters.OptionValueAdapter;
import com.lorvetro.mini.app.ui.base.DialogViewModel;
import com.lorvetro.mini.app.ui.customView.ShareViewModel;

import java.util.List;

public class OptionSelectorPresenter extends DialogViewModel<OptionSelectorContract> {

    TextView titleView;
    ShareViewModel.ShareListener listener;
    List<String> options;


    public OptionSelectorPresenter(OptionSelectorContract view, Activity activity) {
        super(view, activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    /**
     * The title text is read once, when the adapter is built; a selection passes value and
     * position to listener.onShare before dismissing.
     */
    OptionValueAdapter createAdapter() {
        return new OptionValueAdapter(view.getContext(), titleView.getText().toString()) {

            @Override
            public void onValueSelected(String value, int position) {
                listener.onShare(value, position);
                view.dismiss();
            }
        };
    }

}
