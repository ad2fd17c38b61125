/*
 * Static helper that writes the full-page ad manager into a GIF presenter's package-private
 * actionHandler field.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;

public final class DfpGifPresenterInjector {
  public static void injectActionHandler(DfpGifPresenter presenter,
      FullPageAdsManager actionHandler) {
    presenter.actionHandler = actionHandler;
  }
}
