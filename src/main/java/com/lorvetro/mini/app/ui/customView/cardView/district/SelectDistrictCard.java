/*
 * Shows a district prompt card in the feed. Inflation makes the whole card tappable and paints it
 * for the current mode. A tap starts SelectDistrictActivity for a result from the hosting
 * activity. Language changes leave the card as it is.
 */
package com.lorvetro.mini.app.ui.customView.cardView.district;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.OnboardingDistrictSelectBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.activities.SelectDistrictActivity;
import com.lorvetro.mini.app.ui.customView.cardView.CardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.OnboardingView;
import com.lorvetro.mini.app.ui.customView.cardView.OnboardingViewModel;

/**
 * Onboarding card of the SELECT_DISTRICT feed item, asking the user to pick a district. A tap on
 * the card opens the district picker with request code 800; the picker's result goes through the
 * home screen to its top fragment, which resets the feed for the chosen district (as for the
 * picker opened from the categories screen).
 */
public class SelectDistrictCard extends CardPresenter<OnboardingDistrictSelectBinding, OnboardingViewModel>
        implements OnboardingView {

    /**
     * Request code the categories screen checks for the picker's result.
     */
    private static final int REQUEST_SELECT_DISTRICT = 800;

    /**
     * The SELECT_DISTRICT item carries no data, so only its type matters here.
     */
    public SelectDistrictCard(FeedItem item, BaseVideoActivity activity) {
        // The item is not kept.
        super(activity);
    }

    @Override
    protected OnboardingViewModel createViewModel(BaseVideoActivity activity) {
        return new OnboardingViewModel(this, activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.onboarding_district_select;
    }

    @Override
    protected OnboardingDistrictSelectBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        super.inflateBinding(inflater, container, attachToRoot);
        // The root is the tap target, so a tap anywhere on the card opens the picker.
        binding.getRoot().setOnClickListener(v -> openDistrictPicker());
        // Paints the card for the current mode once binding exists.
        updateContent();
        return binding;
    }

    private void openDistrictPicker() {
        BaseVideoActivity activity = viewModel.getActivity();
        // The picker is started from the activity, so its result arrives at that activity's
        // onActivityResult under code 800.
        activity.startActivityForResult(new Intent(activity, SelectDistrictActivity.class), REQUEST_SELECT_DISTRICT);
    }

    /**
     * Card background for the current night-mode setting.
     */
    @Override
    public void updateContent() {
        // Only the root's background is set. A later mode change needs another updateContent call.
        if (viewModel.prefs.isNightMode()) {
            UiUtils.setNightModeBackground(viewModel.getActivity(), binding.getRoot());
        } else {
            UiUtils.setWhiteBackground(viewModel.getActivity(), binding.getRoot());
        }
    }

    /**
     * The district prompt does not depend on the English / Hindi pick.
     */
    @Override
    public void onLanguageChanged(Language language) {
    }
}
