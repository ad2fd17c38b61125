/*
 * Holds one widget row: either a NEWS row wrapping a feed article, or a row of another type such
 * as LOAD_MORE, whose entry stays null.
 */
package com.lorvetro.mini.app.ui.widget;

import com.lorvetro.mini.app.feed.FeedArticle;

public class WidgetItem {
    private FeedArticle entry = null;
    private ItemType type;


    public static enum ItemType {
        NEWS,

        LOAD_MORE,

    }

    public WidgetItem(FeedArticle entry) {
        this.entry = entry;
        this.type = ItemType.NEWS;
    }

    public WidgetItem(ItemType type) {
        this.type = type;
    }

    public FeedArticle getEntry() {
        return this.entry;
    }

    public ItemType getType() {
        return this.type;
    }


}
