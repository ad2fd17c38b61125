/*
 * Card callback for a language chosen on an onboarding card.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.feed.Language;

public interface OnboardingView extends CardLifecycle {
    void onLanguageChanged(Language language);
}
