/*
 * Raw Callable that returns getOldestQuestionNotification from the QuestionDb given to create;
 * PageRepository.loadOldest passes it to Observable.fromCallable, so the query runs on
 * subscription.
 */
package com.lorvetro.mini.app.customcard.data;

import com.lorvetro.mini.app.database.QuestionDb;

import java.util.concurrent.Callable;

final class OldestCallable implements Callable {
  private final QuestionDb dao;

  private OldestCallable(QuestionDb dao) {
    this.dao = dao;
  }

  static Callable create(QuestionDb dao) {
    return new OldestCallable(dao);
  }

  @Override
  public Object call() {
    return dao.getOldestQuestionNotification();
  }
}
