/*
 * Raw RxJava Function used by saveItemPositions in flatMapCompletable. It casts the incoming list
 * to a list of NewsItem and returns the content store's save result to be subscribed.
 */
package com.lorvetro.mini.app.repository;

import io.reactivex.functions.Function;

import com.lorvetro.mini.app.database.dao.NewsItem;

import java.util.List;

final class ItemListMapper implements Function {

    private final ContentRepository feedItemStore;

    private ItemListMapper(ContentRepository feedItemStore) {
        this.feedItemStore = feedItemStore;
    }

    static Function create(ContentRepository feedItemStore) {
        return new ItemListMapper(feedItemStore);
    }

    @Override
    public Object apply(Object _items) {
        List<NewsItem> items = (List<NewsItem>) _items;
        return feedItemStore.saveItems(items);
    }
}
