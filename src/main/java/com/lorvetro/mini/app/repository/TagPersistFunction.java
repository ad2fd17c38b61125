package com.lorvetro.mini.app.repository;

import c.b.d.g_2;

import com.lorvetro.mini.app.data.repository.local.RelevancyLocalSource;

import java.util.List;

/**
 * Passes its argument to localSource.saveTags. The argument must be a List; anything else fails at
 * the cast.
 */
final class TagPersistFunction implements g_2 {
  private final RelevancyLocalSource localSource;

  private TagPersistFunction(RelevancyLocalSource localSource) {
    this.localSource = localSource;
  }

  static g_2 of(RelevancyLocalSource localSource) {
    return new TagPersistFunction(localSource);
  }

  @Override
  public Object a(Object o) {
    return localSource.saveTags((List) o);
  }
}
