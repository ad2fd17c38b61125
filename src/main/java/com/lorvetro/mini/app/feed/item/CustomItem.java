/*
 * Feed entry tagged CUSTOM that wraps a News record; FeedItem.areItemsSame matches two of these
 * when their titles are equal.
 */
package com.lorvetro.mini.app.feed.item;

import com.lorvetro.mini.app.database.dao.News;

public class CustomItem extends FeedItem {
    private News custom;

    public News getCustom() {
        return custom;
    }

    public CustomItem(News custom) {
        super(ItemType.CUSTOM);
        this.custom = custom;
    }
}
