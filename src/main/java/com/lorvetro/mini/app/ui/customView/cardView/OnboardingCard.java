/*
 * Gives onboarding cards a shared OnboardingViewModel and an OnboardingItem cast from the feed
 * item. Subclasses supply the layout and override onConfigChanged for localized text. Cards that
 * react to a language pick override onLanguageChanged; the defaults here pass config changes to
 * the base and ignore language changes.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.OnboardingItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

/**
 * Base class for the onboarding cards.
 */
public abstract class OnboardingCard<B extends ViewDataBinding>
        extends CardPresenter<B, OnboardingViewModel>
        implements OnboardingView {

    protected OnboardingItem item;

    public OnboardingCard(FeedItem item, BaseVideoActivity activity) {
        super(activity);
        // Throws ClassCastException if the feed item is not an OnboardingItem.
        this.item = (OnboardingItem) item;
    }

    @Override
    protected B inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        super.inflateBinding(inflater, container, attachToRoot);
        return getBinding();
    }


    @Override
    protected OnboardingViewModel createViewModel(BaseVideoActivity activity) {
        return new OnboardingViewModel(this, activity);
    }

    @Override
    public void onConfigChanged(Language localeManager) {
        super.onConfigChanged(localeManager);
    }

    @Override
    public void onLanguageChanged(Language language) {

    }
}
