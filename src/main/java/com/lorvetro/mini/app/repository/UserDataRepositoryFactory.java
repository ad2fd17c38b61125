package com.lorvetro.mini.app.repository;

import b.a.b_2;

import com.lorvetro.mini.app.api.facade.UserClient;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;

/**
 * Every request builds a separate UserDataRepository, each with its own cached registration.
 */
public final class UserDataRepositoryFactory implements b_2<UserDataRepository> {
  private final javax.a.a_2<UserClient> userServiceProvider;

  private final javax.a.a_2<AppPreferences> prefsProvider;

  private final javax.a.a_2<NewsRepository> bookmarkDaoProvider;

  private final javax.a.a_2<FeedItemRepository> likeDaoProvider;

  private final javax.a.a_2<ContentRepository> viewDaoProvider;

  private final javax.a.a_2<PollRepository> pollDaoProvider;

  private final javax.a.a_2<RelevancyRepository> tagDaoProvider;

  private final javax.a.a_2<RxBus> eventBusProvider;

  public UserDataRepositoryFactory(
      javax.a.a_2<UserClient> userServiceProvider,
      javax.a.a_2<AppPreferences> prefsProvider,
      javax.a.a_2<NewsRepository> bookmarkDaoProvider,
      javax.a.a_2<FeedItemRepository> likeDaoProvider,
      javax.a.a_2<ContentRepository> viewDaoProvider,
      javax.a.a_2<PollRepository> pollDaoProvider,
      javax.a.a_2<RelevancyRepository> tagDaoProvider,
      javax.a.a_2<RxBus> eventBusProvider) {
    this.userServiceProvider = userServiceProvider;
    this.prefsProvider = prefsProvider;
    this.bookmarkDaoProvider = bookmarkDaoProvider;
    this.likeDaoProvider = likeDaoProvider;
    this.viewDaoProvider = viewDaoProvider;
    this.pollDaoProvider = pollDaoProvider;
    this.tagDaoProvider = tagDaoProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * All eight providers are read again on every call. The argument order must match the
   * constructor's parameter order.
   */
  public UserDataRepository getUserDataRepository() {
    return new UserDataRepository(
        userServiceProvider.b(),
        prefsProvider.b(),
        bookmarkDaoProvider.b(),
        likeDaoProvider.b(),
        viewDaoProvider.b(),
        pollDaoProvider.b(),
        tagDaoProvider.b(),
        eventBusProvider.b());
  }

  /**
   * Only keeps the providers; nothing is resolved until an instance is requested.
   */
  public static UserDataRepositoryFactory create(
      javax.a.a_2<UserClient> userServiceProvider,
      javax.a.a_2<AppPreferences> prefsProvider,
      javax.a.a_2<NewsRepository> bookmarkDaoProvider,
      javax.a.a_2<FeedItemRepository> likeDaoProvider,
      javax.a.a_2<ContentRepository> viewDaoProvider,
      javax.a.a_2<PollRepository> pollDaoProvider,
      javax.a.a_2<RelevancyRepository> tagDaoProvider,
      javax.a.a_2<RxBus> eventBusProvider) {
    return new UserDataRepositoryFactory(
        userServiceProvider,
        prefsProvider,
        bookmarkDaoProvider,
        likeDaoProvider,
        viewDaoProvider,
        pollDaoProvider,
        tagDaoProvider,
        eventBusProvider);
  }

  /**
   * Proxies {@link UserDataRepository#UserDataRepository(UserClient, AppPreferences, NewsRepository, FeedItemRepository, ContentRepository, PollRepository, RelevancyRepository, RxBus)}.
   */
  public static UserDataRepository newInstance(
      javax.a.a_2<UserClient> userServiceProvider,
      javax.a.a_2<AppPreferences> prefsProvider,
      javax.a.a_2<NewsRepository> bookmarkDaoProvider,
      javax.a.a_2<FeedItemRepository> likeDaoProvider,
      javax.a.a_2<ContentRepository> viewDaoProvider,
      javax.a.a_2<PollRepository> pollDaoProvider,
      javax.a.a_2<RelevancyRepository> tagDaoProvider,
      javax.a.a_2<RxBus> eventBusProvider) {
    // Unlike create, this resolves every provider at once and returns the repository itself.
    return new UserDataRepository(
        userServiceProvider.b(),
        prefsProvider.b(),
        bookmarkDaoProvider.b(),
        likeDaoProvider.b(),
        viewDaoProvider.b(),
        pollDaoProvider.b(),
        tagDaoProvider.b(),
        eventBusProvider.b());
  }

  /**
   * Creates a new instance on each call, the same as getUserDataRepository.
   */
  @Override
  public UserDataRepository b() {
    return getUserDataRepository();
  }
}
