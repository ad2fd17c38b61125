/*
 * Shows a force-update card with no feed item, backed by an AnalyticsCardPresenter. Inflation
 * applies night-mode colors through updateContent. onConfigChanged fills the title and button from
 * string resources and the subtitle from a configured message for the language and region.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.CardForceUpdateBinding;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class ForceUpdateCardView extends CardPresenter implements AnalyticsCardView {
    @Override
    protected android.databinding.ViewDataBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return bindView(inflater, container, attachToParent);
    }

    @Override
    protected CardViewModelBase createViewModel(BaseVideoActivity activity) {
        return newPresenter(activity);
    }


    /**
     * Takes no item, because everything shown comes from preferences and string resources.
     */
    public ForceUpdateCardView(BaseVideoActivity activity) {
        super(activity);
    }



    @Override
    public void updateContent() {
        // Night mode gives the night background with lighterGray text; otherwise the background is
        // white with darkGray text.
        boolean nightMode = ((AnalyticsCardPresenter) viewModel).prefs.isNightMode();
        ((CardForceUpdateBinding) binding).cardLayout.setBackgroundResource(nightMode ? R.color.night_mode_bg : R.color.white);
        int textColor = UiUtils.getColor(((AnalyticsCardPresenter) viewModel).activity, nightMode ? R.color.lighterGray : R.color.darkGray);
        ((CardForceUpdateBinding) binding).titleView.setTextColor(textColor);
        ((CardForceUpdateBinding) binding).subtitleView.setTextColor(textColor);
    }

    /**
     * updateContent needs binding, so it runs after super.inflateBinding.
     */
    protected CardForceUpdateBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        super.inflateBinding(inflater, container, attachToParent);
        updateContent();
        return (CardForceUpdateBinding) binding;
    }

    /**
     * createViewModel routes here, and the casts elsewhere in this class expect an
     * AnalyticsCardPresenter.
     */
    protected AnalyticsCardPresenter newPresenter(BaseVideoActivity activity) {
        return new AnalyticsCardPresenter(this, activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_force_update;
    }


    @Override
    protected void onConfigChanged(Language language) {
        Utilities.setLocalizedText(((AnalyticsCardPresenter) viewModel).activity, language, ((CardForceUpdateBinding) binding).titleView, R.string.card_force_update_title);
        Utilities.setLocalizedText(((AnalyticsCardPresenter) viewModel).activity, language, ((CardForceUpdateBinding) binding).actionButton, R.string.card_force_update_button);
        // The subtitle comes from the configured message for this language and region. Only null
        // falls back to the bundled string, so an empty message is shown as empty text.
        Country country = ((AnalyticsCardPresenter) viewModel).prefs.getRegion();
        String subtitle = ((AnalyticsCardPresenter) viewModel).prefs.getConfigForceUpdateMessage(language, country);
        if (subtitle == null) {
            Utilities.setLocalizedText(((AnalyticsCardPresenter) viewModel).activity, language, ((CardForceUpdateBinding) binding).subtitleView, R.string.card_force_update_subtitle);
        } else {
            ((CardForceUpdateBinding) binding).subtitleView.setText(subtitle);
        }
    }

}
