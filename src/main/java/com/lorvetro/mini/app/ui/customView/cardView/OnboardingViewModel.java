/*
 * Backs onboarding cards with injected analytics and two observable fields: loadState, which
 * starts at STATE_LOADING, and hindiSelected, which starts false. selectEnglish and selectHindi
 * forward a fixed language to the card's onLanguageChanged, and the card decides whether anything
 * changes.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.LoadMoreItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class OnboardingViewModel extends CardViewModelBase<OnboardingView> {

    AnalyticsManager analytics;

    public final ObservableField<LoadMoreItem.LoadMoreState> loadState = new ObservableField<>(LoadMoreItem.LoadMoreState.STATE_LOADING);

    /**
     * OnboardingLanguageCard sets this from the active or picked language, and false covers
     * English.
     */
    public final ObservableBoolean hindiSelected = new ObservableBoolean(false);

    public OnboardingViewModel(OnboardingView model, BaseVideoActivity activity) {
        super(model, activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void selectEnglish() {
        model.onLanguageChanged(Language.ENGLISH);
    }

    public void selectHindi() {
        model.onLanguageChanged(Language.HINDI);
    }
}
