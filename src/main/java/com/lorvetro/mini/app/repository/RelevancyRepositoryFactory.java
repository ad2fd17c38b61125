package com.lorvetro.mini.app.repository;

import b.a.b_2;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.data.repository.local.RelevancyLocalSource;
import com.lorvetro.mini.app.api.facade.TagClient;

/**
 * Builds a new RelevancyRepository on each call. tagCache is per instance, so separate instances
 * do not share cached tags.
 */
public final class RelevancyRepositoryFactory implements b_2<RelevancyRepository> {
  private final javax.a.a_2<RelevancyLocalSource> localSourceProvider;

  private final javax.a.a_2<TagClient> remoteSourceProvider;

  private final javax.a.a_2<AppPreferences> sessionProvider;

  private final javax.a.a_2<RxBus> eventBusProvider;

  public RelevancyRepositoryFactory(javax.a.a_2<RelevancyLocalSource> localSourceProvider,
      javax.a.a_2<TagClient> remoteSourceProvider,
      javax.a.a_2<AppPreferences> sessionProvider, javax.a.a_2<RxBus> eventBusProvider) {
    this.localSourceProvider = localSourceProvider;
    this.remoteSourceProvider = remoteSourceProvider;
    this.sessionProvider = sessionProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public RelevancyRepository b() {
    return create();
  }

  public RelevancyRepository create() {
    return createRepo(localSourceProvider, remoteSourceProvider, sessionProvider, eventBusProvider);
  }

  public static RelevancyRepository createRepo(
      javax.a.a_2<RelevancyLocalSource> localSourceProvider,
      javax.a.a_2<TagClient> remoteSourceProvider,
      javax.a.a_2<AppPreferences> sessionProvider, javax.a.a_2<RxBus> eventBusProvider) {
    // Providers are read at call time, in the RelevancyRepository constructor's order.
    return new RelevancyRepository(localSourceProvider.b(), remoteSourceProvider.b(),
        sessionProvider.b(), eventBusProvider.b());
  }

  /**
   * Only stores the providers. None is read before create.
   */
  public static RelevancyRepositoryFactory of(
      javax.a.a_2<RelevancyLocalSource> localSourceProvider,
      javax.a.a_2<TagClient> remoteSourceProvider,
      javax.a.a_2<AppPreferences> sessionProvider, javax.a.a_2<RxBus> eventBusProvider) {
    return new RelevancyRepositoryFactory(localSourceProvider, remoteSourceProvider, sessionProvider, eventBusProvider);
  }
}
