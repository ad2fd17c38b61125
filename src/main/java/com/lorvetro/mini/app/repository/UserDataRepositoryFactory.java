/*
 * Supplies UserDataRepository instances to Dagger from eight providers: the user API client,
 * preferences, five repositories and the RxBus. get delegates to getUserDataRepository, which
 * resolves every provider and constructs a new repository on each call. create wraps providers in
 * a factory, and newInstance builds a repository directly from providers without one. Providers
 * are only stored at construction and resolved later.
 */
package com.lorvetro.mini.app.repository;

import dagger.internal.Factory;

import com.lorvetro.mini.app.api.facade.UserClient;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;

public final class UserDataRepositoryFactory implements Factory<UserDataRepository> {
  private final javax.inject.Provider<UserClient> userServiceProvider;

  private final javax.inject.Provider<AppPreferences> prefsProvider;

  private final javax.inject.Provider<NewsRepository> bookmarkDaoProvider;

  private final javax.inject.Provider<FeedItemRepository> likeDaoProvider;

  private final javax.inject.Provider<ContentRepository> viewDaoProvider;

  private final javax.inject.Provider<PollRepository> pollDaoProvider;

  private final javax.inject.Provider<RelevancyRepository> tagDaoProvider;

  private final javax.inject.Provider<RxBus> eventBusProvider;

  public UserDataRepositoryFactory(
      javax.inject.Provider<UserClient> userServiceProvider,
      javax.inject.Provider<AppPreferences> prefsProvider,
      javax.inject.Provider<NewsRepository> bookmarkDaoProvider,
      javax.inject.Provider<FeedItemRepository> likeDaoProvider,
      javax.inject.Provider<ContentRepository> viewDaoProvider,
      javax.inject.Provider<PollRepository> pollDaoProvider,
      javax.inject.Provider<RelevancyRepository> tagDaoProvider,
      javax.inject.Provider<RxBus> eventBusProvider) {
    // The providers are only stored here, so building the factory never triggers creation of any
    // dependency.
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
   * Resolves the providers left to right in the UserDataRepository constructor's parameter order.
   * Each call returns a distinct object, so two calls give two repositories that do not share
   * their cached device-registration Observable.
   */
  public UserDataRepository getUserDataRepository() {
    return new UserDataRepository(
        userServiceProvider.get(),
        prefsProvider.get(),
        bookmarkDaoProvider.get(),
        likeDaoProvider.get(),
        viewDaoProvider.get(),
        pollDaoProvider.get(),
        tagDaoProvider.get(),
        eventBusProvider.get());
  }

  /**
   * Equivalent to the constructor. The providers are kept without checks, so a null one fails only
   * when a repository is first built.
   */
  public static UserDataRepositoryFactory create(
      javax.inject.Provider<UserClient> userServiceProvider,
      javax.inject.Provider<AppPreferences> prefsProvider,
      javax.inject.Provider<NewsRepository> bookmarkDaoProvider,
      javax.inject.Provider<FeedItemRepository> likeDaoProvider,
      javax.inject.Provider<ContentRepository> viewDaoProvider,
      javax.inject.Provider<PollRepository> pollDaoProvider,
      javax.inject.Provider<RelevancyRepository> tagDaoProvider,
      javax.inject.Provider<RxBus> eventBusProvider) {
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
      javax.inject.Provider<UserClient> userServiceProvider,
      javax.inject.Provider<AppPreferences> prefsProvider,
      javax.inject.Provider<NewsRepository> bookmarkDaoProvider,
      javax.inject.Provider<FeedItemRepository> likeDaoProvider,
      javax.inject.Provider<ContentRepository> viewDaoProvider,
      javax.inject.Provider<PollRepository> pollDaoProvider,
      javax.inject.Provider<RelevancyRepository> tagDaoProvider,
      javax.inject.Provider<RxBus> eventBusProvider) {
    // Builds the repository in one step, resolving each provider once. This path does not go
    // through getUserDataRepository.
    return new UserDataRepository(
        userServiceProvider.get(),
        prefsProvider.get(),
        bookmarkDaoProvider.get(),
        likeDaoProvider.get(),
        viewDaoProvider.get(),
        pollDaoProvider.get(),
        tagDaoProvider.get(),
        eventBusProvider.get());
  }

  /**
   * Routing the Factory method through getUserDataRepository keeps one construction path for both
   * callers.
   */
  @Override
  public UserDataRepository get() {
    return getUserDataRepository();
  }
}
