/*
 * Sits between a local card store, a remote news-events client and analytics. toggleBookmark flips
 * an item's bookmark flag and writes it locally, keyed by title. mergeRecords reconciles server
 * records with local ones and starts its own save. The other methods return the local store's or
 * remote client's streams unchanged, for callers to subscribe to.
 */
package com.lorvetro.mini.app.repository;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.LocalCardSource;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.database.dao.SyncRecord;
import com.lorvetro.mini.app.api.facade.NewsEventsClient;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.network.models.user_service.NewsEventsRequest;
import com.lorvetro.mini.app.network.models.user_service.NewsEventsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsRepository {

  private final LocalCardSource localSource;
  private final NewsEventsClient remoteSource;
  private final AnalyticsManager tracker;
  private final RxBus bus;

  public NewsRepository(LocalCardSource cardsLocalDataSource, NewsEventsClient newsEventsClient,
      AnalyticsManager analyticsManager, RxBus rxBus) {
    localSource = cardsLocalDataSource;
    remoteSource = newsEventsClient;
    tracker = analyticsManager;
    bus = rxBus;
  }


  public Completable toggleBookmark(NewsItem newsItem) {
    Completable returnObservable;
    // A null flag counts as not bookmarked, so the first toggle sets it true. The item in memory
    // and the analytics event change at once, before the returned write runs.
    if (Utilities.valueOrDefault(newsItem.getBookmarked(), false)) {
      tracker.trackNewsUnbookmarked(newsItem);
      newsItem.setBookmarked(false);
      returnObservable = localSource.updateFlag(newsItem.getTitle(), false);
    } else {
      tracker.trackNewsBookmarked(newsItem);
      newsItem.setBookmarked(true);
      returnObservable = localSource.updateFlag(newsItem.getTitle(), true);
    }
    // The event is posted only if the write completes, which needs a subscriber; a failed write
    // posts nothing.
    return returnObservable.doOnComplete(() -> bus.accept(new UserDataRepository.LogoutEvent()));
  }

  /**
   * Saves server records not present in the local DB, or whose local record is not synced and has
   * the same enabled flag. Flags the saved records as being in sync with the server.
   */
  void mergeRecords(List<SyncRecord> serverCards) {
    List<String> ids = new ArrayList<>();
    for (SyncRecord serverCard : serverCards) {
      ids.add(serverCard.getValue());
    }
    // One query loads the local records that match the server values. Keying them by value gives
    // direct lookup, and when two local records share a value, the last one loaded wins.
    localSource.loadCardsByIds(ids).map(localRecords -> {
      Map<String, SyncRecord> recordMap = new HashMap<>();
      for (SyncRecord localRecord : localRecords) {
        recordMap.put(localRecord.getValue(), localRecord);
      }
      List<SyncRecord> recordsToSave = new ArrayList<>();
      for (SyncRecord serverRecord : serverCards) {
        SyncRecord localRecord = recordMap.get(serverRecord.getValue());
        if (localRecord == null) {
          recordsToSave.add(serverRecord);
        } else {
          // Example: server B with enabled false, against local B unsynced with enabled true, is
          // skipped. Against local B unsynced with enabled false, it is saved. A null flag counts
          // as false on both sides.
          if (Utilities.valueOrDefault(localRecord.getSynced(), false) || Utilities
              .valueOrDefault(localRecord.getEnabled(), false) != Utilities
              .valueOrDefault(serverRecord.getEnabled(), false)) {
            continue;
          }
          recordsToSave.add(serverRecord);
        }
        serverRecord.setSynced(true);
      }
      // Records reach here only if they were added above, and setSynced changed those same
      // objects, so they are saved with synced true. clearCards runs only after the save
      // completes, and the chain is subscribed inside this method, so callers cannot wait for it.
      return recordsToSave;
    }).flatMapCompletable(localSource::saveCards).andThen(localSource.clearCards()).subscribe();
  }

  Observable<List<SyncRecord>> fetchBatch(int size) {
    return localSource.loadCardsByType(size);
  }

  public Observable<NewsEventsResponse> fetchEvents(String authToken, NewsEventsRequest request) {
    return remoteSource.fetchNewsEvents(authToken, request);
  }

  public Completable saveAll(List<SyncRecord> records) {
    return localSource.saveCards(records);
  }

  public Completable removeById(int newsId) {
    return localSource.deleteCardsByType(newsId);
  }

  public Observable<List<SyncRecord>> loadByIds(List<String> id) {
    return localSource.loadCardsByIds(id);
  }

}
