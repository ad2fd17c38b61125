/*
 * Shows a card that asks the user to rate the app, themed for day or night. Inflation goes through
 * bindView, which inflates via the base presenter and then applies colors with updateContent.
 * onConfigChanged fills the four text views with localized strings. The rate and dismiss actions
 * live in RateUsViewModel, which this card creates.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.RateUsCardBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;

public class RateUsCard extends CardPresenter<RateUsCardBinding, RateUsViewModel> implements RateUsView {

    @Override
    protected RateUsCardBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return bindView(inflater, container, attachToRoot);
    }

    public RateUsCard(BaseVideoActivity activity) {
        super(activity);
    }

    protected RateUsCardBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflation must come before updateContent, which writes colors straight into binding
        // views.
        super.inflateBinding(inflater, container, attachToRoot);
        updateContent();
        return binding;
    }

    @Override
    public void onConfigChanged(Language localeManager) {

        Utilities.setLocalizedText(viewModel.activity, localeManager, binding.headerText, R.string.card_rate_us_title);

        Utilities.setLocalizedText(viewModel.activity, localeManager, binding.subtitleText, R.string.card_rate_us_subtitle);

        Utilities.setLocalizedText(viewModel.activity, localeManager, binding.rateUsButton, R.string.card_rate_us_button);

        Utilities.setLocalizedText(viewModel.activity, localeManager, binding.bottomText, R.string.card_rate_us_bottom);

    }

    @Override
    public void updateContent() {
        boolean isNightModeOn = viewModel.prefs.isNightMode();

        // One text color serves the header, subtitle and bottom text, while rateUsButton keeps its
        // color from the layout.
        int textColor = UiUtils.getColor(viewModel.activity, isNightModeOn ? R.color.lighterGray : R.color.darkerGray);

        binding.rateUsContainer.setBackgroundResource(isNightModeOn ? R.color.night_mode_bg : R.color.white);

        binding.headerText.setTextColor(textColor);
        binding.subtitleText.setTextColor(textColor);


        LinearLayout starsLayout = binding.starsContainer;
        int imageId = isNightModeOn ? R.drawable.ic_star_light : R.drawable.ic_star_dark;

        // Every child of starsContainer must be an ImageView, or the cast throws; an empty
        // container is fine and the loop does nothing. Each star gets the light icon at night and
        // the dark one by day.
        for (int i = 0; i < starsLayout.getChildCount(); i++) {
            ImageView starImg = (ImageView) starsLayout.getChildAt(i);
            starImg.setImageResource(imageId);
        }

        binding.bottomText.setTextColor(textColor);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_rate_us;
    }

    @Override
    protected RateUsViewModel createViewModel(BaseVideoActivity activity) {
        return new RateUsViewModel(this, activity);
    }
}
