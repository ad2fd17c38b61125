/*
 * Feed entry tagged NEWS. It pairs a fixed FeedArticle, whose dao title FeedItem.areItemsSame
 * compares, with an optional FeedIdentity that is set later through setNewsCard.
 */
package com.lorvetro.mini.app.feed.item;

import com.lorvetro.mini.app.ads.slot.BottomBarAdData;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.FeedIdentity;

public class NewsItem extends FeedItem {
    private final FeedArticle newsData;
    private FeedIdentity newsCard;

    public void setNewsCard(FeedIdentity newsCard) {
        this.newsCard = newsCard;
    }

    public FeedArticle getNewsData() {
        return newsData;
    }

    public FeedIdentity getNewsCard() {
        return newsCard;
    }

    public NewsItem(FeedArticle newsData) {
        super(ItemType.NEWS);
        this.newsData = newsData;
    }

    /**
     * Returns null until a card has been set. After that it returns whatever the card's
     * getLanguage gives, typed as BottomBarAdData.
     */
    public BottomBarAdData getNewsSource() {
        BottomBarAdData adData = null;
        FeedIdentity card = getNewsCard();
        if (card != null) {
            adData = card.getLanguage();
        }
        return adData;
    }
}
