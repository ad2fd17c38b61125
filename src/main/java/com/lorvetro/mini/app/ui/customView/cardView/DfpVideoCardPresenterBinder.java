/*
 * Sets the presenter's package-private adRepository field from outside, so a FullPageAdsManager
 * can be supplied without a constructor argument.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;

public final class DfpVideoCardPresenterBinder {
    public static void injectRepository(DfpVideoCardPresenter presenter, FullPageAdsManager adRepository) {
        presenter.adRepository = adRepository;
    }
}
