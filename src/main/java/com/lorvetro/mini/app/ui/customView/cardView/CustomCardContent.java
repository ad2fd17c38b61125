/*
 * Backs a web-page card with a stored News row. CustomCard sets the row and the ad flag, and the
 * base class reads the page address, link placement and touch flags through the overrides here.
 * When the page asks to be removed, deleteCard deletes the row through the injected repository on
 * an io thread.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.text.TextUtils;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.repository.CustomCardRepository;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

import java.io.File;

import javax.inject.Inject;

/**
 * View model of a server-defined custom card (a web page shown as a feed card). The card is a
 * News row whose columns hold the card's fields as CustomCardFromApi.convert stores them: title
 * is the card id, region the page URL, pendingRequest the path of the downloaded copy of the page,
 * pinned whether that copy may be used, cardFooter the link handler and read / liked / hidden the
 * three touch-consumption flags.
 */
public class CustomCardContent extends CardViewModel {

    /**
     * Set by CustomCard right after construction; nothing may read it before that.
     */
    News item;

    /**
     * True when the card came in as an ad slot (a CachedAdSlot copy of a stored card) rather than
     * as a custom item of the feed.
     */
    boolean fromAd;

    @Inject
    CustomCardRepository cardRepository;

    public CustomCardContent(CardViewCallback callback, BaseVideoActivity activity) {
        super(callback, activity);
        // Field injection fills cardRepository here. If it is left null, deleteCard returns
        // without doing anything.
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public News getItem() {
        return item;
    }

    /**
     * The downloaded copy of the page when caching is on for the card and the file is still
     * there; otherwise the page's own URL.
     */
    @Override
    String getBaseUrl() {
        String cachedPath = item.getPendingRequest();
        if (Utilities.valueOrDefault(item.getPinned(), false) && !TextUtils.isEmpty(cachedPath)
                && new File(cachedPath).isFile()) {
            return "file://" + cachedPath;
        }
        return item.getRegion();
    }

    @Override
    String getPlacement() {
        return item.getCardFooter();
    }

    @Override
    boolean isConsumeTouches() {
        return Utilities.valueOrDefault(item.getRead(), false);
    }

    @Override
    boolean isConsumeVerticalTouches() {
        return Utilities.valueOrDefault(item.getLiked(), false);
    }

    @Override
    boolean isConsumeHorizontalTouches() {
        return Utilities.valueOrDefault(item.getHidden(), false);
    }

    /**
     * Removes the stored card (by its card id), so it is not shown again. A card shown as an ad
     * slot is a copy under a generated id and has nothing stored to remove.
     */
    void deleteCard() {
        if (fromAd || item == null || cardRepository == null) {
            return;
        }
        // The delete runs on an io thread, and errors end the chain as a plain completion, so
        // nothing reports a failed delete. addSubscription keeps the subscription with the view
        // model.
        addSubscription(cardRepository.deleteCard(item)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .onErrorComplete()
                .subscribe());
    }
}
