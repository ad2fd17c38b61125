/*
 * Routes every object posted on an RxBus onto the main thread and dispatches it by runtime type to
 * a handler that updates the FeedPresenter. The handlers reload the feed and set load-failure
 * state. They reinsert ad slots while keeping the user on the same item, and refresh news and
 * custom cards from session data. Display, layout, tag and refresh changes are passed on to
 * feedListener. The bus subscription and the nested feed and metadata loads are all handed to the
 * presenter's addSubscription, and onboarding and stack-ad analytics are sent through
 * view.analytics.
 */
package com.lorvetro.mini.app.ui.activities;

import android.text.TextUtils;

import com.lorvetro.mini.app.ads.slot.AdSlotEntry;
import com.lorvetro.mini.app.ads.slot.BottomBarAdData;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.repository.ConfigDataRepository;
import com.lorvetro.mini.app.repository.NewsRepository2;
import com.lorvetro.mini.app.repository.RelevancyRepository;
import com.lorvetro.mini.app.repository.UserDataRepository;
import com.lorvetro.mini.app.model.AuthSession;
import com.lorvetro.mini.app.model.ConfigHolders;
import com.lorvetro.mini.app.model.RequestParams;
import com.lorvetro.mini.app.model.ResponseHolders;
import com.lorvetro.mini.app.model.SessionDetails;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedIdentity;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.CustomItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.LoadMoreItem;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.feed.item.OnboardingItem;
import com.lorvetro.mini.app.gcm.GcmUtils;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.NetworkUtils;
import com.lorvetro.mini.app.share.Utilities;

import java.util.List;

class HomeActivityEventHandler {
    /**
     * Presenter whose prefs, adapter, analytics, listener and home view every handler reads or
     * changes.
     */
    final FeedPresenter view;

    /**
     * Subscribes inside the constructor, so events are handled as soon as the handler is built.
     */
    HomeActivityEventHandler(FeedPresenter view, RxBus eventBus) {
        this.view = view;
        view.addSubscription(eventBus.observable()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        // Types are tested in order and only the first match runs; objects of any
                        // other type are ignored.
                        if (event instanceof ConfigHolders.FeedConfig) {
                            loadMyFeed();
                        } else if (event instanceof ConfigHolders.PushConfig) {
                            onLoadFailed();
                        } else if (event instanceof ResponseHolders.ItemResponse) {
                            onFeedUpdated();
                        } else if (event instanceof ResponseHolders.ItemListResponse) {
                            onStackAdFetchComplete();
                        } else if (event instanceof SessionDetails) {
                            onSessionDetails((SessionDetails) event);
                        } else if (event instanceof AuthSession) {
                            onAuthSession((AuthSession) event);
                        } else if (event instanceof UserDataRepository.NewsMetaSyncedEvent) {
                            onNewsMetaSynced((UserDataRepository.NewsMetaSyncedEvent) event);
                        } else if (event instanceof RequestParams.SetValueParams) {
                            onSetValueParams((RequestParams.SetValueParams) event);
                        } else if (event instanceof RequestParams.SingleValueParams) {
                            onSingleValueParams((RequestParams.SingleValueParams) event);
                        } else if (event instanceof ConfigDataRepository.ConfigSyncEvent) {
                            onRefreshRequested();
                        } else if (event instanceof ConfigDataRepository.ConfigUpdatedEvent) {
                            onLoadMoreRequested();
                        } else if (event instanceof RelevancyRepository.TagChangeEvent) {
                            onTagChanged((RelevancyRepository.TagChangeEvent) event);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    // Bus errors are only logged. In RxJava, an onError ends the subscription, so
                    // no later events arrive through it.
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.logErrorWithCause("HomeActivityEventHandler", "exception in HomeActivityEventHandler", throwable);
                    }
                }));
    }

    /**
     * Sets the failure state when the device is connected and the no-internet state when it is
     * not. It then tracks an onboarding failure with the current page, the top item's source
     * label, the tenant and the region.
     */
    private void onLoadFailed() {
        final Language language = view.feedPrefs.getTenant();
        final Country country = view.feedPrefs.getRegion();
        final boolean isConnectedToNetwork = NetworkUtils.isConnected(InShortsApp.getInstance());
        if (isConnectedToNetwork) {
            view.setLoadState(LoadMoreItem.LoadMoreState.STATE_FAILURE);
        } else {
            view.setLoadState(LoadMoreItem.LoadMoreState.STATE_NO_INTERNET);
        }
        int topPos = view.getHomeView().getCurrentPage();
        FeedItem feedItem = view.getTopItem();
        // The literal "null" is reported when there is no top item.
        String articleSource = "null";
        if (feedItem != null) {
            // For onboarding items the page name is the source label; for every other item it is
            // the item type's name.
            articleSource = feedItem.getAdItem() == FeedItem.ItemType.ONBOARDING ? ((OnboardingItem) feedItem).getPage().toString() : feedItem.getAdItem().toString();
        }
        view.analytics.trackOnboardingFailed(articleSource, topPos, language, country, true);
    }

    /**
     * Nothing is requested when prepareFeedId returns null or an empty signature, because
     * TextUtils.isEmpty treats both as empty.
     */
    private void loadMyFeed() {
        final Language language = view.feedPrefs.getTenant();
        final Country country = view.feedPrefs.getRegion();
        final String signature = view.feedAnalytics2.prepareFeedId(language, country);
        if (!TextUtils.isEmpty(signature)) {
            view.addSubscription(view.feedAnalytics2
                    .getNews(FeedType.MY_FEED, language, country, signature)
                    .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                        @Override
                        public void onNext(Object o) {
                            onFeedLoaded((NewsRepository2.FeedResult) o);
                        }

                        public void onFeedLoaded(NewsRepository2.FeedResult result) {
                            // Captured before setItems replaces the list, so restorePosition can
                            // return to the item the user was on.
                            FeedItem feedItem = view.getTopItem();
                            view.setLoadState(LoadMoreItem.LoadMoreState.STATE_SUCCESS);
                            view.setItems(result.items);
                            view.feedPrefs.setFeedLoaded(true, language);
                            // Read after setItems, so it reflects the newly loaded list.
                            com.lorvetro.mini.app.database.dao.NewsItem feedInfo = view.feedAdapter.getFirstNews();
                            String articleSource = "null";
                            int topPos = view.getHomeView().getCurrentPage();
                            FeedItem topFeedItem = view.getTopItem();
                            if (topFeedItem != null) {
                                articleSource = topFeedItem.getAdItem() == FeedItem.ItemType.ONBOARDING ? ((OnboardingItem) topFeedItem).getPage().toString() : topFeedItem.getAdItem().toString();
                            }

                            view.analytics.trackOnboardingNewsLoaded(language, country, articleSource, topPos, feedInfo);
                            view.analytics.trackOnboardingSuccess(articleSource, topPos);
                            view.restorePosition(feedItem);
                            view.getHomeView().reloadFeed();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // fail silently
                        }

                        @Override
                        public void onComplete() {
                            // On completion, the stored token and its sent flag are cleared before
                            // updateRegistration runs, and then the full story is hidden.
                            view.feedPrefs.setSentTokenToServer(false);
                            view.feedPrefs.setGcmRegistrationToken("");
                            GcmUtils.updateRegistration(view.getActivity());
                            view.getHomeView().hideFullStory();
                        }
                    }));
        }
    }

    /**
     * Acts only when the session carries a news id or a secondary id. onTopItemChanged fires again
     * only if the top item is a news item whose id equals getNewsId. The analytics tracker is
     * updated whether or not that match holds.
     */
    private void onSessionDetails(SessionDetails sessionDetails) {
        if (sessionDetails != null && (sessionDetails.getNewsId() != null || sessionDetails.getSecondaryId() != null)) {
            view.feedAdapter.onNewsTempLoaded(sessionDetails);
            view.notifyFeedChanged();
            FeedItem feedItem = view.getTopItem();
            if (feedItem != null && FeedItem.ItemType.NEWS == feedItem.getAdItem() && ((NewsItem) feedItem).getNewsData().dao.getId().equals(sessionDetails.getNewsId())) {
                view.onTopItemChanged(feedItem, view.getHomeView().getCurrentPage());
            }
            view.getHomeView().setAnalyticsTracker(feedItem);
        }
    }

    /**
     * Same flow as onSessionDetails, but for custom cards matched by hash id against getCustomId.
     */
    private void onAuthSession(AuthSession authSession) {
        if (authSession != null && authSession.getCustomId() != null) {
            view.feedAdapter.onCardLoaded(authSession);
            view.notifyFeedChanged();
            FeedItem feedItem = view.getTopItem();
            if (feedItem != null && FeedItem.ItemType.CUSTOM == feedItem.getAdItem() && ((CustomItem) feedItem).getCustom().getHashId().equals(authSession.getCustomId())) {
                view.onTopItemChanged(feedItem, view.getHomeView().getCurrentPage());
            }
            view.getHomeView().setAnalyticsTracker(feedItem);
        }
    }

    /**
     * Runs only when ads are enabled. The item at the current page is captured before the ads are
     * inserted, so it can be found again after positions shift.
     */
    private void onFeedUpdated() {
        if (view.feedPrefs.isAdsEnabled()) {
            final int topPos = view.getHomeView().getCurrentPage();
            final FeedItem oldTopFeedItem = view.getItem(topPos);
            final List<AdSlotEntry> adSlotEntries = view.adSlotProvider.getAdsForPositions();
            // -1 when the app is in the background; setAdSlots then gets no target and the page is
            // not restored.
            final int stackBottomTargetPos = InShortsApp.getInstance().isAppInForeground() ? topPos : -1;
            view.feedAdapter.insertAds(adSlotEntries, stackBottomTargetPos);
            view.notifyFeedChanged();
            // For example, if the top item was at page 4 and a slot lands before it, the lookup
            // below may return 5. The view then jumps there without animation.
            if (oldTopFeedItem != null && stackBottomTargetPos >= 0) {
                // Find where the previous top item moved to after the ad slots changed
                int newTopPos = -1;
                if (oldTopFeedItem.getAdItem() == FeedItem.ItemType.NEWS) {
                    String id = ((NewsItem) oldTopFeedItem).getNewsData().dao.getId();
                    newTopPos = view.feedAdapter.getNewsPosition(id);
                } else if (oldTopFeedItem.getAdItem() == FeedItem.ItemType.CUSTOM) {
                    String id = ((CustomItem) oldTopFeedItem).getCustom().getHashId();
                    newTopPos = view.feedAdapter.getCardPosition(id);
                } else if (oldTopFeedItem.getAdItem() == FeedItem.ItemType.AD) {
                    newTopPos = view.feedAdapter.indexOfAd((AdItem) oldTopFeedItem);
                }
                // -1 means the item was not found, or was an onboarding or other type with no
                // lookup; in that case the page is left as it is.
                if (newTopPos >= 0) {
                    view.getHomeView().scrollToPage(newTopPos, false);
                }
                // The comparison is by reference, so onTopItemChanged fires only when a different
                // object is now on top.
                FeedItem newTopFeedItem = view.getHomeView().getAnalyticsTracker();
                if (newTopFeedItem != null && newTopFeedItem != oldTopFeedItem) {
                    view.onTopItemChanged(newTopFeedItem, view.getHomeView().getCurrentPage());
                }
            }
        }
    }

    /**
     * Reads the top news item's stack ad data before and after setPagePosition. Only a new,
     * non-null object that differs by reference is marked shown and tracked. Any exception is
     * logged and swallowed.
     */
    private void onStackAdFetchComplete() {
        try {
            FeedItem currentFeedItem = view.getTopItem();
            // When the top item is not a news item this is null, so nothing is marked or tracked.
            NewsItem currentNewsItem = currentFeedItem != null && FeedItem.ItemType.NEWS == currentFeedItem.getAdItem() ? (NewsItem) currentFeedItem : null;
            BottomBarAdData currentStackAdData = currentNewsItem != null ? currentNewsItem.getNewsSource() : null;
            int currentPosition = view.getHomeView().getCurrentPage();
            view.getHomeView().setPagePosition(currentPosition);
            BottomBarAdData newStackAdData = currentNewsItem != null ? currentNewsItem.getNewsSource() : null;
            if (newStackAdData != null && newStackAdData != currentStackAdData) {
                view.stackAdController.markAdShown(newStackAdData);
                FeedIdentity app = currentNewsItem.getNewsCard();
                view.analytics.trackStackAdView(app.getLabel(), currentPosition);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("HomeActivityEventHandler", "exception in onEventMainThread StackAdFetchComplete", e);
        }
    }

    /**
     * Skips empty id lists; the items load on the io scheduler and are delivered on the main
     * thread.
     */
    private void onNewsMetaSynced(UserDataRepository.NewsMetaSyncedEvent newsMetaSyncedEvent) {
        if (!Utilities.isEmpty(newsMetaSyncedEvent.ids)) {
            view.addSubscription(view.feedInfoRepository.loadItems(newsMetaSyncedEvent.ids)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                        @Override
                        public void onNext(Object o) {
                            onFeedInfoLoaded((List) o);
                        }

                        // Server updates are applied to the adapter first, and then favorites are
                        // refreshed from the same list.
                        public void onFeedInfoLoaded(List<com.lorvetro.mini.app.database.dao.NewsItem> feedInfoList) {
                            view.feedAdapter.applyServerUpdates(feedInfoList);
                            view.feedListener.updateFavorites(feedInfoList);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // fail silently
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    /**
     * SetValueParams sets the listener's display mode.
     */
    private void onSetValueParams(RequestParams.SetValueParams setValueParams) {
        view.feedListener.setDisplayMode(setValueParams);
    }

    /**
     * SingleValueParams sets the listener's layout mode.
     */
    private void onSingleValueParams(RequestParams.SingleValueParams singleValueParams) {
        view.feedListener.setLayoutMode(singleValueParams);
    }

    /**
     * Reached on ConfigSyncEvent; it activates everything in the listener.
     */
    private void onRefreshRequested() {
        view.feedListener.activateAll();
    }

    /**
     * Reached on ConfigUpdatedEvent; it only tells the listener its data changed.
     */
    private void onLoadMoreRequested() {
        view.feedListener.notifyDataSetChanged();
    }

    /**
     * Passes the tag change straight to the listener.
     */
    private void onTagChanged(RelevancyRepository.TagChangeEvent tagChangeEvent) {
        view.feedListener.applyTagChange(tagChangeEvent);
    }
}
