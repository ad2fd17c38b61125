/*
 * Builds RelevancyRepository instances for Dagger from four providers: a local relevancy store, a
 * TagClient, AppPreferences and an RxBus. The static of() method wraps the providers in a factory,
 * and get() delegates through create() to the static createRepo. createRepo asks each provider
 * once and passes the values to the constructor in that order. Nothing is cached, so each get()
 * returns a new repository, and each new repository starts with its own empty tag cache.
 */
package com.lorvetro.mini.app.repository;

import dagger.internal.Factory;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.api.facade.TagClient;

public final class RelevancyRepositoryFactory implements Factory<RelevancyRepository> {
  private final javax.inject.Provider<com.lorvetro.mini.app.customcard.data.RelevancyRepository> localSourceProvider;

  private final javax.inject.Provider<TagClient> remoteSourceProvider;

  private final javax.inject.Provider<AppPreferences> sessionProvider;

  private final javax.inject.Provider<RxBus> eventBusProvider;

  public RelevancyRepositoryFactory(javax.inject.Provider<com.lorvetro.mini.app.customcard.data.RelevancyRepository> localSourceProvider,
      javax.inject.Provider<TagClient> remoteSourceProvider,
      javax.inject.Provider<AppPreferences> sessionProvider, javax.inject.Provider<RxBus> eventBusProvider) {
    this.localSourceProvider = localSourceProvider;
    this.remoteSourceProvider = remoteSourceProvider;
    this.sessionProvider = sessionProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public RelevancyRepository get() {
    return create();
  }

  /**
   * Each call builds a new RelevancyRepository. Tag cache state is therefore not shared between
   * the instances it returns.
   */
  public RelevancyRepository create() {
    return createRepo(localSourceProvider, remoteSourceProvider, sessionProvider, eventBusProvider);
  }

  /**
   * Calls get() once on each provider. The argument order must match the RelevancyRepository
   * constructor: local, remote, session, bus.
   */
  public static RelevancyRepository createRepo(
      javax.inject.Provider<com.lorvetro.mini.app.customcard.data.RelevancyRepository> localSourceProvider,
      javax.inject.Provider<TagClient> remoteSourceProvider,
      javax.inject.Provider<AppPreferences> sessionProvider, javax.inject.Provider<RxBus> eventBusProvider) {
    return new RelevancyRepository(localSourceProvider.get(), remoteSourceProvider.get(),
        sessionProvider.get(), eventBusProvider.get());
  }

  /**
   * Stores the providers only. No provider is called until get().
   */
  public static RelevancyRepositoryFactory of(
      javax.inject.Provider<com.lorvetro.mini.app.customcard.data.RelevancyRepository> localSourceProvider,
      javax.inject.Provider<TagClient> remoteSourceProvider,
      javax.inject.Provider<AppPreferences> sessionProvider, javax.inject.Provider<RxBus> eventBusProvider) {
    return new RelevancyRepositoryFactory(localSourceProvider, remoteSourceProvider, sessionProvider, eventBusProvider);
  }
}
