/*
 * Runnable that calls deleteSyncedUnBookmarks on the BookmarkDb given to create, which is the only
 * way to build one since the constructor is private.
 */
package com.lorvetro.mini.app.customcard.data;

import com.lorvetro.mini.app.database.BookmarkDb;

final class DatabaseActionTask implements Runnable {
  private final BookmarkDb database;

  private DatabaseActionTask(BookmarkDb database) {
    this.database = database;
  }

  static Runnable create(BookmarkDb database) {
    return new DatabaseActionTask(database);
  }

  @Override
  public void run() {
    database.deleteSyncedUnBookmarks();
  }
}
