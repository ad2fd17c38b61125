/*
 * Injects preferences into a card view model's prefs field after construction.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.cache.AppPreferences;

public final class CardViewModelBinder<N> {
    public static <N> void bindPrefs(CardViewModelBase<N> viewModel, AppPreferences prefs) {
        viewModel.prefs = prefs;
    }
}
