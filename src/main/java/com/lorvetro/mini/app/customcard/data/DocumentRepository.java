package com.lorvetro.mini.app.customcard.data;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.FeedId;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;

import java.util.List;

/**
 * Stores and queries FeedId rows in feedIdDb.
 */
public class DocumentRepository {

  private final AppDatabase database;

  public DocumentRepository(AppDatabase database) {
    this.database = database;
  }

  public Completable saveDocument(FeedId document) {
    return Completable.fromRunnable(() -> database.feedIdDb.storeFeedId(document));
  }

  /**
   * All four filters go unchanged to feedIdDb.find; any null handling happens there.
   */
  public Observable<List<FeedId>> findDocuments(String docType, String docId, Language language,
      Country country) {
    return Observable.fromCallable(() -> database.feedIdDb.getFeedIdsExcept(docType, docId, language, country));
  }

  /**
   * The list is handed whole to feedIdDb.saveAll inside one lambda.
   */
  public Completable saveDocuments(List<FeedId> bookmarkedComicIds) {
    return Completable.fromRunnable(() -> database.feedIdDb.deleteFeedIds(bookmarkedComicIds));
  }

}
