/*
 * Web-view custom ad card that supplies the base card with its presenter, web client and
 * JavaScript bridge. Bridge events are routed to the presenter's click handlers. The feed item is
 * stored on the presenter right after the base constructor returns.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.customView.cardView.customCardViewHelper.CustomCardAction;
import com.lorvetro.mini.app.ui.customView.cardView.customCardViewHelper.CustomCardViewJSInterface;

public class CustomCardView extends BaseCustomCardView {

    public CustomCardView(FeedItem dataProvider, BaseVideoActivity activity) {
        // viewModel is already set when super returns. The item is cast to AdItem, so any other
        // feed item type throws here.
        super(activity);
        ((CustomCardPresenter) viewModel).dataProvider = (AdItem) dataProvider;
    }

    /**
     * createViewModel delegates here, so overriding this alone changes the presenter the card
     * uses.
     */
    protected CustomCardPresenter createPresenter(BaseVideoActivity activity) {
        return new CustomCardPresenter(this, activity);
    }

    @Override
    protected CardViewModelBase createViewModel(BaseVideoActivity activity) {
        return createPresenter(activity);
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new CardWebViewClient();
    }

    @Override
    protected CustomCardViewJSInterface createJsInterface() {
        return new CustomCardJsInterface(((CustomCardPresenter) viewModel).activity);
    }

    class CustomCardJsInterface extends BaseCustomCardView<CustomCardPresenter>.CardJsInterface {

        public CustomCardJsInterface(BaseVideoActivity activity) {
            super(activity, null);
        }

        /**
         * Exposed to page script; returns the labels of every CustomCardAction joined into one
         * string.
         */
        @Override
        @JavascriptInterface
        public String supportedActions() {
            return CustomCardAction.joinAllLabels();
        }

        @Override
        protected void markForDeletion() {
            // nothing to do for custom cards
        }

        /**
         * A DFP ad click from the page becomes a card tap, while the no-app-switch variant below
         * maps to the action click with focus.
         */
        @Override
        protected void onDfpAdClicked() {
            ((CustomCardPresenter) CustomCardView.this.viewModel).onCardClicked();
        }

        @Override
        protected void onDfpAdClickedWithoutAppSwitch() {
            ((CustomCardPresenter) CustomCardView.this.viewModel).onCardActionClicked();
        }
    }
}
