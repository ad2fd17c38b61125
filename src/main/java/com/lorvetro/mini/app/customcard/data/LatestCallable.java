/*
 * Raw Callable that returns getNewestQuestionNotification from the QuestionDb given to create;
 * PageRepository.loadLatest passes it to Observable.fromCallable, so the query runs on
 * subscription.
 */
package com.lorvetro.mini.app.customcard.data;

import com.lorvetro.mini.app.database.QuestionDb;

import java.util.concurrent.Callable;

final class LatestCallable implements Callable {
  private final QuestionDb dao;

  private LatestCallable(QuestionDb dao) {
    this.dao = dao;
  }

  static Callable create(QuestionDb dao) {
    return new LatestCallable(dao);
  }

  @Override
  public Object call() {
    return dao.getNewestQuestionNotification();
  }
}
