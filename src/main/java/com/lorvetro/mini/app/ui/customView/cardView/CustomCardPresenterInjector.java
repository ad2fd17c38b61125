/*
 * Static helper that writes the full-page ad manager into a presenter's package-private
 * actionHandler field.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;

public final class CustomCardPresenterInjector {
  public static void injectActionHandler(CustomCardPresenter presenter,
      FullPageAdsManager actionHandler) {
    presenter.actionHandler = actionHandler;
  }
}
