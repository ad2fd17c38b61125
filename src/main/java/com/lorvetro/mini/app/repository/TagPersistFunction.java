/*
 * A raw-typed RxJava Function that casts its input to a List and returns the result of saving it
 * as tags in the local relevancy store. Instances come from of(), because the constructor is
 * private.
 */
package com.lorvetro.mini.app.repository;

import io.reactivex.functions.Function;


import java.util.List;

final class TagPersistFunction implements Function {
  private final com.lorvetro.mini.app.customcard.data.RelevancyRepository localSource;

  private TagPersistFunction(com.lorvetro.mini.app.customcard.data.RelevancyRepository localSource) {
    this.localSource = localSource;
  }

  static Function of(com.lorvetro.mini.app.customcard.data.RelevancyRepository localSource) {
    return new TagPersistFunction(localSource);
  }

  @Override
  public Object apply(Object o) {
    return localSource.saveTags((List) o);
  }
}
