/*
 * Base for card helpers: keeps the presenter that subclasses read through card, and a no-op reset
 * hook.
 */
package com.lorvetro.mini.app.ui.customView.cardView.plugin;

import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;

abstract class CardViewPlugin {

  protected NewsCardPresenter card;

  public void setCard(NewsCardPresenter card) {
    this.card = card;
  }

  void reset() {}
}
