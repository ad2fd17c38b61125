package com.lorvetro.mini.app.customcard.data;

import c.b.b_2;
import c.b.j_2;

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
   * Only the query lambda is handed to j_2.b; the caller gets the j_2 back rather than the Section
   * itself.
   */
  public j_2<Section> findPage(String id) {
    return j_2.b((Callable<Section>) () -> database.readHistoryDb.findSection(id));
  }

  public j_2<List<Section>> findPages(List<String> pageNames) {
    return j_2.b((Callable<List<Section>>) () -> database.readHistoryDb.findSections(pageNames));
  }

  /**
   * Unlike the delete and other save methods, this writes straight away on the calling thread
   * instead of wrapping the write in b_2.a.
   */
  public void savePage(Section section) {
    database.readHistoryDb.saveSection(section);
  }

  /**
   * Also writes on the calling thread, as savePage does.
   */
  public void savePages(Collection<Section> sections) {
    database.readHistoryDb.saveSections(sections);
  }

  public b_2 deletePage(Section section) {
    return b_2.a((Runnable) () -> database.readHistoryDb.deleteSection(section));
  }

  public b_2 deletePages(List<Section> sections) {
    return b_2.a((Runnable) () -> database.readHistoryDb.deleteSections(sections));
  }

  public b_2 saveItem(PageDetail pageDetail) {
    return b_2.a((Runnable) () -> database.readHistoryDb.savePageDetail(pageDetail));
  }

  public b_2 saveItems(List<PageDetail> pageDetails) {
    return b_2.a((Runnable) () -> database.readHistoryDb.savePageDetails(pageDetails));
  }

  public b_2 saveTag(PageConfig pageConfig) {
    return b_2.a((Runnable) () -> database.readHistoryDb.savePageConfig(pageConfig));
  }

  public b_2 saveTags(List<PageConfig> pageConfigs) {
    return b_2.a((Runnable) () -> database.readHistoryDb.savePageConfigs(pageConfigs));
  }

  public b_2 deleteById(int id) {
    return b_2.a((Runnable) () -> database.readHistoryDb.deleteById(id));
  }

  public j_2<List<String>> findNamesById(int pageId) {
    return j_2.b((Callable<List<String>>) () -> database.readHistoryDb.findNamesById(pageId));
  }

  /**
   * LatestCallable is a raw Callable, so nothing here checks that its result really is a Category.
   */
  public j_2<Category> loadLatest() {
    return j_2.b(LatestCallable.create(database.readHistoryDb));
  }

  public j_2<Category> loadOldest() {
    return j_2.b(OldestCallable.create(database.readHistoryDb));
  }

  public b_2 saveQuotes(List<Category> quotes) {
    return b_2.a((Runnable) () -> database.readHistoryDb.saveCategories(quotes));
  }

  public b_2 saveQuote(Category quote) {
    return b_2.a((Runnable) () -> database.readHistoryDb.saveCategory(quote));
  }

}
