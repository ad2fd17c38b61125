/*
 * Base type for feed entries: each subclass passes its own ItemType tag to this constructor.
 * areItemsSame reads that tag to choose a cast and a matching rule.
 */
package com.lorvetro.mini.app.feed.item;

public class FeedItem {
    private ItemType adItem;

    public FeedItem(ItemType adItem) {
        this.adItem = adItem;
    }

    public ItemType getAdItem() {
        return adItem;
    }

    /**
     * Returns false when either item is null or the two tags differ. With matching tags, NEWS
     * compares the article dao titles with equals, CUSTOM compares the News titles, and AD
     * compares the ad entries by reference. Every other tag has no case, so the result stays
     * false; two LOAD_MORE items, for example, never count as the same.
     */
    public static boolean areItemsSame(FeedItem oldItem, FeedItem newItem) {
        boolean areSame = false;
        if ((oldItem != null && newItem != null)
                && (oldItem.getAdItem() == newItem.getAdItem())) {
            switch (oldItem.getAdItem()) {
                case NEWS:
                    areSame = ((NewsItem) oldItem).getNewsData().dao.getTitle().equals(((NewsItem) newItem).getNewsData().dao.getTitle());
                    break;
                case CUSTOM:
                    areSame = ((CustomItem) oldItem).getCustom().getTitle().equals(((CustomItem) newItem).getCustom().getTitle());
                    break;
                case AD:
                    areSame = ((AdItem) oldItem).getAd() == ((AdItem) newItem).getAd();
                    break;
            }
        }
        return areSame;
    }

    /**
     * Tag stored on each entry; areItemsSame has matching rules only for NEWS, CUSTOM and AD.
     */
    public enum ItemType {
        NEWS,
        RATE_US,
        SHARE_US,
        LOAD_MORE,
        EMPTY,
        BOOKMARKS_EMPTY,
        DONE_BOOKMARK,
        TOSS_EMPTY,
        LIKED_EMPTY,
        ONBOARDING,
        DONE_TRENDING,
        DONE_UNREAD,
        LOADING_TRENDING,
        MY_FEED_DONE,
        FORCE_UPDATE,
        CUSTOM,
        SEARCH_LOADING,
        NEWS_LOAD,
        AD,
        LOAD_ONBOARDING,
        CUSTOM_CARD_LOAD,
        SELECT_DISTRICT
    }
}
