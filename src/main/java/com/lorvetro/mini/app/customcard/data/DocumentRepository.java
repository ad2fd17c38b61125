package com.lorvetro.mini.app.customcard.data;

import c.b.b_2;
import c.b.j_2;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.FeedId;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores and queries FeedId rows in extrasDb.
 */
public class DocumentRepository {

  private final AppDatabase database;

  public DocumentRepository(AppDatabase database) {
    this.database = database;
  }

  public b_2 saveDocument(FeedId document) {
    return b_2.a((Runnable) () -> database.extrasDb.save(document));
  }

  /**
   * All four filters go unchanged to extrasDb.find; any null handling happens there.
   */
  public j_2<List<FeedId>> findDocuments(String docType, String docId, Language language,
      Country country) {
    return j_2.b((Callable<List<FeedId>>) () -> database.extrasDb.find(docType, docId, language, country));
  }

  /**
   * The list is handed whole to extrasDb.saveAll inside one lambda.
   */
  public b_2 saveDocuments(List<FeedId> bookmarkedComicIds) {
    return b_2.a((Runnable) () -> database.extrasDb.saveAll(bookmarkedComicIds));
  }

}
