/*
 * Reads, saves and prunes bookmark entries through a local article source, and rewrites counts on
 * stored items from a title-keyed map. saveItemPositions loads items by title, copies each map
 * value into that item's comment count, collects the list and hands it to ItemListMapper, which
 * saves it back through the same content store. saveNewItems compares incoming bookmarks with
 * stored ones that share a title, saves the ones it keeps, then calls clearItems on the source.
 * saveNewItems subscribes by itself and returns nothing, so callers cannot wait for it or see its
 * errors.
 */
package com.lorvetro.mini.app.repository;

import static com.lorvetro.mini.app.share.Utilities.valueOrDefault;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.ArticleLocalSource;
import com.lorvetro.mini.app.database.dao.Bookmark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedItemRepository {

    private final ArticleLocalSource feedApi;
    private final ContentRepository feedItemStore;
    private final RxBus apiService;

    public FeedItemRepository(ArticleLocalSource feedApi, ContentRepository feedItemStore, RxBus apiService) {
        this.feedApi = feedApi;
        this.feedItemStore = feedItemStore;
        this.apiService = apiService;
    }

    /**
     * Map keys are item titles. For example, {"A": 3} gives the stored item titled "A" a comment
     * count of 3 before the whole list is saved again.
     */
    public Completable saveItemPositions(Map<String, Integer> map) {
        List<String> titles = new ArrayList<>(map.keySet());
        return feedItemStore.loadItems(titles)
            .flatMapIterable(items -> items)
            .map(item -> {
                item.setCommentCount(map.get(item.getTitle()));
                return item;
            })
            .toList()
            .flatMapCompletable(ItemListMapper.create(feedItemStore))
            ;
    }

    public Observable<List<Bookmark>> fetchItemsByIds(List<String> ids) {
        return feedApi.loadItemsByIds(ids);
    }

    public Observable<List<Bookmark>> fetchItemsByPage(int page) {
        return feedApi.loadItems(page);
    }

    public void saveNewItems(List<Bookmark> items) {
        List<String> mapped = new ArrayList<>();
        for (Bookmark item : items) {
            mapped.add(item.getTitle());
        }

        // The lookup uses titles as ids, so matching between old and new items is by title alone.
        feedApi.loadItemsByIds(mapped)
            .flatMapCompletable(oldItems -> {
                Map<String, Bookmark> itemMap = new HashMap<>();
                if (oldItems != null) {
                    // If two stored items share a title, the later one replaces the earlier one in
                    // the map.
                    for (Bookmark article : oldItems) itemMap.put(article.getTitle(), article);
                }
                List<Bookmark> newItems = new ArrayList<>();
                for (Bookmark item : items) {
                    Bookmark oldItem = itemMap.get(item.getTitle());
                    if (oldItem == null) {
                        // Incoming objects are changed in place, so the caller's list ends up with
                        // these items marked read.
                        item.setRead(true);
                        newItems.add(item);
                    } else {
                        // A stored item is saved again only if it is unread and its starred flag
                        // equals the incoming one, with null read as false. For example, old
                        // unread with starred null and new starred false is kept, but old read is
                        // dropped.
                        if (!valueOrDefault(oldItem.isRead(), false)
                                && valueOrDefault(oldItem.isStarred(), false) ==
                                valueOrDefault(item.isStarred(), false)) {
                            item.setRead(true);
                            newItems.add(item);
                        }
                    }
                }
                // clearItems is chained with andThen, so it runs only after this save completes
                // without error.
                return storeItems(newItems);
            })
            .andThen(feedApi.clearItems())
            .subscribe();
    }

    public Completable storeItems(List<Bookmark> items) {
        return feedApi.saveItems(items);
    }

    public Completable deleteOlderThan(int limit) {
        return feedApi.deleteItems(limit);
    }

}
