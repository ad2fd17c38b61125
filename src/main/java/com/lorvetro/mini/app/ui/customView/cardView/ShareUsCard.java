/*
 * Shows a card inviting the user to share the app, backed by a ShareUsPresenter. Inflation goes
 * through createView, which applies the night or day background and header colour after the base
 * inflation. onConfigChanged sets the header and button text in the chosen language.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.CardShareUsBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;

public class ShareUsCard extends CardPresenter implements
    ShareUsView {

    @Override
    protected ViewDataBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return createView(inflater, parent, attachToParent);
    }

    @Override
    protected CardViewModelBase createViewModel(BaseVideoActivity activity) {
        return newPresenter(activity);
    }

    /**
     * Takes no feed item, so the presenter holds no model.
     */
    public ShareUsCard(BaseVideoActivity activity) {
        super(activity);
    }

    @Override
    public void updateContent() {
        boolean isNightMode = viewModel.prefs.isNightMode();
        int titleColor = UiUtils.getColor(viewModel.activity,
            isNightMode ? R.color.lighterGray : R.color.darkerGray);
        ((CardShareUsBinding) binding).rootLayout.setBackgroundResource(isNightMode ? R.color.night_mode_bg : R.color.white);
        ((CardShareUsBinding) binding).headerText.setTextColor(titleColor);
    }

    protected CardShareUsBinding createView(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Runs first so that binding is set before updateContent touches it.
        super.inflateBinding(inflater, parent, attachToParent);
        updateContent();
        return (CardShareUsBinding) binding;
    }

    @Override
    protected void onConfigChanged(Language language) {
        Utilities.setLocalizedText(viewModel.activity, language, ((CardShareUsBinding) binding).headerText,
                R.string.title_share_us);
        Utilities.setLocalizedText(viewModel.activity,language,((CardShareUsBinding) binding).shareButton,R.string.button_label_share_us);
    }

    protected ShareUsPresenter newPresenter(BaseVideoActivity activity) {
        return new ShareUsPresenter(this, activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_share_us;
    }

}
