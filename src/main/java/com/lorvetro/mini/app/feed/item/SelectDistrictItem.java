/*
 * Stateless feed entry whose only data is the SELECT_DISTRICT tag.
 */
package com.lorvetro.mini.app.feed.item;

public class SelectDistrictItem extends FeedItem {
    public SelectDistrictItem() {
        super(ItemType.SELECT_DISTRICT);
    }
}
