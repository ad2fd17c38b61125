package com.lorvetro.mini.app.repository;

import b.a.b_2;

import com.lorvetro.mini.app.api.facade.NativeClient;

import javax.a.a_2;

/**
 * Each b() call builds a new NativeModelRepository. createFactory only wraps its argument without
 * calling b().
 */
public final class NativeModelRepositoryFactory implements b_2<NativeModelRepository> {
  private final a_2<NativeClient> nativeModelApiProvider;

  public NativeModelRepositoryFactory(a_2<NativeClient> nativeModelApiProvider) {
    this.nativeModelApiProvider = nativeModelApiProvider;
  }

  @Override
  public Object b() {
    return createInstance();
  }

  public NativeModelRepository createInstance() {
    return newInstance(nativeModelApiProvider);
  }

  public static NativeModelRepository newInstance(a_2<NativeClient> nativeModelApiProvider) {
    return new NativeModelRepository(nativeModelApiProvider.b());
  }

  public static NativeModelRepositoryFactory createFactory(a_2<NativeClient> nativeModelApiProvider) {
    return new NativeModelRepositoryFactory(nativeModelApiProvider);
  }
}
