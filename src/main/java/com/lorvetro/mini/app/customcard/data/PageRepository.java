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
 * Wraps the readHistoryDb queries for sections, page details, page configs and categories.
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
    return Observable.fromCallable((Callable<Section>) () -> database.readHistoryDb.getFullQuestion(id));
  }

  public Observable<List<Section>> findPages(List<String> pageNames) {
    return Observable.fromCallable((Callable<List<Section>>) () -> database.readHistoryDb.getFullQuestions(pageNames));
  }

  /**
   * Unlike the delete and other save methods, this writes straight away on the calling thread
   * instead of wrapping the write in Completable.fromRunnable.
   */
  public void savePage(Section section) {
    database.readHistoryDb.saveQuestion(section);
  }

  /**
   * Also writes on the calling thread, as savePage does.
   */
  public void savePages(Collection<Section> sections) {
    database.readHistoryDb.saveQuestions(sections);
  }

  public Completable deletePage(Section section) {
    return Completable.fromRunnable((Runnable) () -> database.readHistoryDb.fillQuestion(section));
  }

  public Completable deletePages(List<Section> sections) {
    return Completable.fromRunnable((Runnable) () -> database.readHistoryDb.fillQuestions(sections));
  }

  public Completable saveItem(PageDetail pageDetail) {
    return Completable.fromRunnable((Runnable) () -> database.readHistoryDb.saveQuestionStatus(pageDetail));
  }

  public Completable saveItems(List<PageDetail> pageDetails) {
    return Completable.fromRunnable((Runnable) () -> database.readHistoryDb.saveQuestionStatuses(pageDetails));
  }

  public Completable saveTag(PageConfig pageConfig) {
    return Completable.fromRunnable((Runnable) () -> database.readHistoryDb.saveQuestionResult(pageConfig));
  }

  public Completable saveTags(List<PageConfig> pageConfigs) {
    return Completable.fromRunnable((Runnable) () -> database.readHistoryDb.saveQuestionResults(pageConfigs));
  }

  public Completable deleteById(int id) {
    return Completable.fromRunnable((Runnable) () -> database.readHistoryDb.deleteOldQuestions(id));
  }

  public Observable<List<String>> findNamesById(int pageId) {
    return Observable.fromCallable((Callable<List<String>>) () -> database.readHistoryDb.getUnstableQuestionIds(pageId));
  }

  /**
   * LatestCallable is a raw Callable, so nothing here checks that its result really is a Category.
   */
  public Observable<Category> loadLatest() {
    return Observable.fromCallable(LatestCallable.create(database.readHistoryDb));
  }

  public Observable<Category> loadOldest() {
    return Observable.fromCallable(OldestCallable.create(database.readHistoryDb));
  }

  public Completable saveQuotes(List<Category> quotes) {
    return Completable.fromRunnable((Runnable) () -> database.readHistoryDb.saveQuestionNotifications(quotes));
  }

  public Completable saveQuote(Category quote) {
    return Completable.fromRunnable((Runnable) () -> database.readHistoryDb.deleteQuestionNotification(quote));
  }

}
