/*
 * Wraps questionDb calls for Section, PageDetail, PageConfig and Category rows on one shared
 * AppDatabase. Reads come back as Observables and most writes as Completables, built with
 * fromCallable or fromRunnable, so nothing touches the database until the caller subscribes.
 * savePage and savePages are the exceptions and write at once. loadLatest and loadOldest take
 * their query from the LatestCallable and OldestCallable helpers instead of a lambda.
 */
package com.lorvetro.mini.app.customcard.data;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.Category;
import com.lorvetro.mini.app.database.dao.PageConfig;
import com.lorvetro.mini.app.database.dao.PageDetail;
import com.lorvetro.mini.app.database.dao.Section;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Wraps the questionDb queries for sections, page details, page configs and categories.
 */
public class PageRepository {

  private final AppDatabase database;

  public PageRepository(AppDatabase database) {
    this.database = database;
  }

  /**
   * Only the query lambda is handed to Observable.fromCallable; the caller gets the Observable back
   * rather than the Section itself.
   */
  public Observable<Section> findPage(String id) {
    return Observable.fromCallable(() -> database.questionDb.getFullQuestion(id));
  }

  public Observable<List<Section>> findPages(List<String> pageNames) {
    return Observable.fromCallable(() -> database.questionDb.getFullQuestions(pageNames));
  }

  /**
   * Unlike the delete and other save methods, this writes straight away on the calling thread
   * instead of wrapping the write in Completable.fromRunnable.
   */
  public void savePage(Section section) {
    database.questionDb.saveQuestion(section);
  }

  /**
   * Like savePage, this runs saveQuestions at once on the calling thread for the whole collection,
   * so any exception reaches the caller directly instead of arriving as an Rx error.
   */
  public void savePages(Collection<Section> sections) {
    database.questionDb.saveQuestions(sections);
  }

  public Completable deletePage(Section section) {
    return Completable.fromRunnable(() -> database.questionDb.fillQuestion(section));
  }

  public Completable deletePages(List<Section> sections) {
    return Completable.fromRunnable(() -> database.questionDb.fillQuestions(sections));
  }

  public Completable saveItem(PageDetail pageDetail) {
    return Completable.fromRunnable(() -> database.questionDb.saveQuestionStatus(pageDetail));
  }

  public Completable saveItems(List<PageDetail> pageDetails) {
    return Completable.fromRunnable(() -> database.questionDb.saveQuestionStatuses(pageDetails));
  }

  public Completable saveTag(PageConfig pageConfig) {
    return Completable.fromRunnable(() -> database.questionDb.saveQuestionResult(pageConfig));
  }

  public Completable saveTags(List<PageConfig> pageConfigs) {
    return Completable.fromRunnable(() -> database.questionDb.saveQuestionResults(pageConfigs));
  }

  public Completable deleteById(int id) {
    return Completable.fromRunnable(() -> database.questionDb.deleteOldQuestions(id));
  }

  /**
   * Yields the String ids that getUnstableQuestionIds returns for pageId, deferred until
   * subscription like the other reads.
   */
  public Observable<List<String>> findNamesById(int pageId) {
    return Observable.fromCallable(() -> database.questionDb.getUnstableQuestionIds(pageId));
  }

  /**
   * The helper is a raw Callable, so the Category type here is unchecked; a result of another type
   * would fail only where a subscriber uses the item as a Category.
   */
  public Observable<Category> loadLatest() {
    return Observable.fromCallable(LatestCallable.create(database.questionDb));
  }

  public Observable<Category> loadOldest() {
    return Observable.fromCallable(OldestCallable.create(database.questionDb));
  }

  public Completable saveQuotes(List<Category> quotes) {
    return Completable.fromRunnable(() -> database.questionDb.saveQuestionNotifications(quotes));
  }

  public Completable saveQuote(Category quote) {
    return Completable.fromRunnable(() -> database.questionDb.deleteQuestionNotification(quote));
  }

}
