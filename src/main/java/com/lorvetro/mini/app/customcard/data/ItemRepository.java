package com.lorvetro.mini.app.customcard.data;

import c.b.b_2;
import c.b.j_2;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.Tracker;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores and looks up Tracker rows in relevancyDb, grouped by reference id.
 */
public class ItemRepository {

  private final AppDatabase database;

  public ItemRepository(AppDatabase database) {
    this.database = database;
  }

  public b_2 saveItems(List<Tracker> relevancies) {
    return b_2.a((Runnable) () -> database.relevancyDb.saveAll(relevancies));
  }

  public j_2<List<Tracker>> findItems(int referenceId) {
    return j_2.b((Callable<List<Tracker>>) () -> database.relevancyDb.findByReferenceId(referenceId));
  }

  public b_2 deleteItems(int referenceId) {
    return b_2.a((Runnable) () -> database.relevancyDb.deleteByReferenceId(referenceId));
  }

  public j_2<Boolean> hasItem(String reason) {
    // != compares references, so only the exact Tracker.EMPTY instance counts as absent; an equal
    // but separate empty Tracker reads as present.
    return j_2.b((Callable<Boolean>) () -> database.relevancyDb.findByReason(reason) != Tracker.EMPTY);
  }
}
