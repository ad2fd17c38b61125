package com.lorvetro.mini.app.repository;

import c.b.d.g_2;

import com.lorvetro.mini.app.database.dao.NewsItem;

import java.util.List;

/**
 * Saves the list it is given through ContentRepository. The cast is unchecked, so anything other
 * than a list throws ClassCastException.
 */
final class ItemListMapper implements g_2 {

    private final ContentRepository feedItemStore;

    private ItemListMapper(ContentRepository feedItemStore) {
        this.feedItemStore = feedItemStore;
    }

    static g_2 create(ContentRepository feedItemStore) {
        return new ItemListMapper(feedItemStore);
    }

    @Override
    public Object a(Object _items) {
        List<NewsItem> items = (List<NewsItem>) _items;
        return feedItemStore.saveItems(items);
    }
}
