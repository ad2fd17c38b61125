/*
 * Assigns the repository that CardLoadOnboardingPresenter.loadMore refreshes by writing its
 * package-private field.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.repository.NewsRepository2;

public final class CardPresenterInjector {

    public static void setLoader(CardLoadOnboardingPresenter presenter, NewsRepository2 loader) {
        presenter.loader=loader;
    }
}
