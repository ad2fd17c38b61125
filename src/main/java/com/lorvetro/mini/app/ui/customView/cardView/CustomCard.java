/*
 * Puts a web-page card into the feed. The constructor takes the stored card row from a custom feed
 * item or from a cached ad slot and places it on the view model that createViewModel makes. The
 * JavaScript bridge is built with that row's card id, and a page's request to remove itself goes
 * through the bridge to the view model's deleteCard.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.lorvetro.mini.app.ads.slot.CachedAdSlot;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.CustomItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.customView.cardView.customCardViewHelper.CustomCardAction;
import com.lorvetro.mini.app.ui.customView.cardView.customCardViewHelper.CustomCardViewJSInterface;

/**
 * Card for a server-defined custom card: its web page (see CustomCardContent for where the URL
 * and settings come from) in the shared custom-card web view. It is made for custom feed items
 * that are not share-greetings cards, and for ad slots that carry a stored card.
 */
public class CustomCard extends BaseCustomCardView<CustomCardContent> {

    /**
     * The item is a CustomItem, or an AdItem whose slot is a CachedAdSlot.
     */
    public CustomCard(FeedItem feedItem, BaseVideoActivity activity) {
        super(activity);
        // viewModel is already set once super returns. The cast relies on it being the
        // CustomCardContent that createViewModel returns.
        CustomCardContent content = (CustomCardContent) viewModel;
        if (feedItem instanceof CustomItem) {
            content.item = ((CustomItem) feedItem).getCustom();
        } else {
            // An item that is not a CustomItem must be an AdItem holding a CachedAdSlot, or these
            // casts throw ClassCastException.
            content.item = ((CachedAdSlot) ((AdItem) feedItem).getAd()).getCacheEntry();
            // Marks the card as an ad copy, which turns deleteCard into a no-op.
            content.fromAd = true;
        }
    }

    @Override
    protected CardViewModel createViewModel(BaseVideoActivity activity) {
        return new CustomCardContent(this, activity);
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new CardWebViewClient();
    }

    @Override
    protected CustomCardViewJSInterface createJsInterface() {
        // The card id passed here is the row's title column, so the row must already be set when
        // the bridge is built.
        return new CustomCardJsInterface(viewModel.activity, ((CustomCardContent) viewModel).getItem().getTitle());
    }

    /**
     * Page actions are reported under the card id.
     */
    class CustomCardJsInterface extends CardJsInterface {

        CustomCardJsInterface(BaseVideoActivity activity, String cardId) {
            super(activity, cardId);
        }

        @Override
        @JavascriptInterface
        public String supportedActions() {
            // Because the method is annotated for JavaScript, the page can call it; it returns
            // every CustomCardAction label joined into one string.
            return CustomCardAction.joinAllLabels();
        }

        @Override
        protected void markForDeletion() {
            ((CustomCardContent) CustomCard.this.viewModel).deleteCard();
        }

        /**
         * This card is not a DFP native ad, so there is no ad to report the click to; the action
         * itself is already tracked for the card id by the interface.
         */
        @Override
        protected void onDfpAdClicked() {
        }

        /**
         * As onDfpAdClicked: nothing beyond the tracking the interface does.
         */
        @Override
        protected void onDfpAdClickedWithoutAppSwitch() {
        }
    }
}
