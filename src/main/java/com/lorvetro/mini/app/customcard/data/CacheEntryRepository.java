/*
 * Wraps customCardDb calls on one shared AppDatabase as RxJava sources, so each query or write
 * runs when the returned Observable or Completable is subscribed rather than when the method is
 * called; getByKey is the one direct call. merge and findMissingKeys both start from findByNames.
 * They map the stored News rows by title and compare priorities, counting a null priority as 0, to
 * decide what to write or which keys still need data.
 */
package com.lorvetro.mini.app.customcard.data;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheEntryRepository {

  private final AppDatabase database;

  public CacheEntryRepository(AppDatabase database) {
    this.database = database;
  }

  /**
   * A key with no stored row simply has no entry in the result, which is how merge and
   * findMissingKeys tell new titles from stored ones.
   */
  public Observable<List<News>> findByNames(List<String> keys) {
    return Observable.fromCallable(() -> database.customCardDb.getCustomCards(keys));

  }

  public Completable saveAll(List<News> bookmarks) {
    return Completable.fromRunnable(() -> database.customCardDb.saveCustomCards(bookmarks));
  }

  public Completable save(News news) {
    return Completable.fromRunnable(() -> database.customCardDb.saveCustomCard(news));
  }

  public Completable saveIterable(Iterable<News> items) {
    return Completable.fromRunnable(() -> database.customCardDb.attachStatusAndRelevancy(items));
  }

  public Observable<News> findByKey(String key) {
    return Observable.fromCallable(() -> database.customCardDb.findByTitle(key));
  }

  /**
   * Synchronous: queries on the calling thread without going through an Observable.
   */
  public News getByKey(String key) {
    return database.customCardDb.findByTitle(key);
  }

  public Observable<Boolean> hasKey(String key) {
    return Observable.fromCallable(() -> database.customCardDb.cardExistsWithCachedFileName(key));
  }

  public Completable update(String newText, String oldText, Integer priority) {
    return Completable.fromRunnable(() -> database.customCardDb.setCustomCardCachedFileName(newText, oldText, priority));
  }

  /**
   * Writes an incoming item only when it outranks the stored row with the same title, or ties it
   * and useEqual is set; titles with no stored row are always written. Example: against a stored
   * 3, an incoming 5 is written and an incoming 3 only with useEqual; an incoming null counts as 0
   * and loses to a stored 1. If items repeats a title, the later item replaces the earlier one in
   * the map.
   */
  public Completable merge(List<News> items, final boolean useEqual) {
    final List<String> keys = new ArrayList<>();
    final Map<String, News> nutritionDtoMap = new HashMap<>();

    for (News item : items) {
      keys.add(item.getTitle());
      nutritionDtoMap.put(item.getTitle(), item);
    }

    return findByNames(keys).flatMapCompletable(nutritionItems -> {

      final List<News> finalList = new ArrayList<>();
      for (News dbItem : nutritionItems) {
        News transItem = nutritionDtoMap.get(dbItem.getTitle());
        int dbPriority = dbItem.getPriority() == null ? 0 : dbItem.getPriority();
        int newPriority = transItem.getPriority() == null ? 0 : transItem.getPriority();
        if (newPriority > dbPriority ||
            (useEqual && newPriority == dbPriority)) {
          finalList.add(transItem);
        }
        // Removing every matched title, whether its item was kept or not, leaves only titles
        // without a stored row, which the next loop adds unconditionally.
        nutritionDtoMap.remove(dbItem.getTitle());
      }
      for (Map.Entry<String, News> newItems : nutritionDtoMap.entrySet()) {
        finalList.add(newItems.getValue());
      }
      return saveAll(finalList);
    });
  }

  /**
   * Returns the keys in {@code keys} that are not stored yet, or whose stored priority is lower
   * than the minimum given for them in {@code minimumPriorities}.
   */
  public Observable<List<String>> findMissingKeys(List<String> keys,
      Map<String, Integer> minimumPriorities) {
    return findByNames(keys).map(items -> {
      List<String> pendingKeys = new ArrayList<>();
      Map<String, News> dbItems = new HashMap<>();

      for (News item : items) {
        dbItems.put(item.getTitle(), item);
      }

      for (String key : keys) {
        // Example: a key stored with priority 2 is pending for a minimum of 3 but not for a
        // minimum of 2; a stored null priority counts as 0; with a null map only unstored keys are
        // returned.
        if (dbItems.get(key) == null || (minimumPriorities != null && minimumPriorities.get(key) != null && minimumPriorities.get(key) > Utilities.valueOrDefault(dbItems.get(key).getPriority(), 0))) {
          pendingKeys.add(key);
        }
      }

      return pendingKeys;
    });
  }

  public Completable clear() {
    return Completable.fromRunnable(() -> database.customCardDb.removeExpiredCustomCards());
  }

  public Observable<List<News>> findAllByNames(List<String> keys) {
    return Observable.fromCallable(() -> database.customCardDb.getCustomCardsFull(keys));
  }

  public Completable deleteEntry(News news) {
    return Completable.fromRunnable(() -> database.customCardDb.setCustomCardDeleted(news.getTitle()));
  }

}
