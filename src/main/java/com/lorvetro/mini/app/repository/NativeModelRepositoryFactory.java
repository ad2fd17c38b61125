/*
 * Dagger factory for NativeModelRepository that resolves its single NativeClient provider on each
 * get, so each call yields a new repository. Whether those repositories share one client depends
 * on the provider's binding.
 */
package com.lorvetro.mini.app.repository;

import dagger.internal.Factory;

import com.lorvetro.mini.app.api.facade.NativeClient;

import javax.inject.Provider;

public final class NativeModelRepositoryFactory implements Factory<NativeModelRepository> {
  private final Provider<NativeClient> nativeModelApiProvider;

  public NativeModelRepositoryFactory(Provider<NativeClient> nativeModelApiProvider) {
    this.nativeModelApiProvider = nativeModelApiProvider;
  }

  @Override
  public NativeModelRepository get() {
    return createInstance();
  }

  public NativeModelRepository createInstance() {
    return newInstance(nativeModelApiProvider);
  }

  /**
   * Builds a repository from one get call on the provider.
   */
  public static NativeModelRepository newInstance(Provider<NativeClient> nativeModelApiProvider) {
    return new NativeModelRepository(nativeModelApiProvider.get());
  }

  /**
   * Wraps the provider without resolving it.
   */
  public static NativeModelRepositoryFactory createFactory(Provider<NativeClient> nativeModelApiProvider) {
    return new NativeModelRepositoryFactory(nativeModelApiProvider);
  }
}
