/*
 * Wraps readDb calls on the shared AppDatabase as deferred RxJava sources: Tracker lists are
 * saved, fetched and deleted by an int reference id, and hasItem checks one string key.
 */
package com.lorvetro.mini.app.customcard.data;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.Tracker;

import java.util.List;

/**
 * Stores and looks up Tracker rows in readDb, grouped by reference id.
 */
public class ItemRepository {

  private final AppDatabase database;

  public ItemRepository(AppDatabase database) {
    this.database = database;
  }

  public Completable saveItems(List<Tracker> relevancies) {
    return Completable.fromRunnable(() -> database.readDb.saveReads(relevancies));
  }

  public Observable<List<Tracker>> findItems(int referenceId) {
    return Observable.fromCallable(() -> database.readDb.getReadToBeSynced(referenceId));
  }

  public Completable deleteItems(int referenceId) {
    return Completable.fromRunnable(() -> database.readDb.deleteOldRead(referenceId));
  }

  public Observable<Boolean> hasItem(String reason) {
    // Compares by reference with the Tracker.EMPTY sentinel, so the result is false only when
    // getNewsRead returns that exact instance.
    return Observable.fromCallable(() -> database.readDb.getNewsRead(reason) != Tracker.EMPTY);
  }
}
