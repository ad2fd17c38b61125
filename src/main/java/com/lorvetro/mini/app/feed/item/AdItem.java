/*
 * Feed entry tagged AD that holds one ad slot entry; FeedItem.areItemsSame treats two of these as
 * the same only when both reference the same entry object.
 */
package com.lorvetro.mini.app.feed.item;

import com.lorvetro.mini.app.ads.slot.AdSlotEntry;

public class AdItem extends FeedItem {
    private AdSlotEntry ad;

    public void setAd(AdSlotEntry ad) {
        this.ad = ad;
    }

    public AdSlotEntry getAd() {
        return ad;
    }

    public AdItem(AdSlotEntry ad) {
        super(ItemType.AD);
        this.ad = ad;
    }
}
