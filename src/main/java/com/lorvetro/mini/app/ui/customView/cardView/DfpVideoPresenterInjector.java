/*
 * Static helper that writes the full-page ad manager into a video presenter's package-private
 * actionHandler field.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;

public final class DfpVideoPresenterInjector {
  public static void injectActionHandler(DfpVideoPresenter presenter,
      FullPageAdsManager actionHandler) {
    presenter.actionHandler = actionHandler;
  }
}
