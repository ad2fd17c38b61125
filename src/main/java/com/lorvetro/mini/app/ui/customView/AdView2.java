/*
 * Operations AdCardPresenter calls to show, hide, refresh and size its ad card.
 */
package com.lorvetro.mini.app.ui.customView;

public interface AdView2 {

    void showAd();

    void hideAd();

    void refreshAdView();

    void setDefaultAdTextViewAutoFit(boolean autoFit);

}
