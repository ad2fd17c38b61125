/*
 * Page-change logic for a paged news feed, driven by a FeedPresenter host whose fields and home
 * view it reads and mutates directly. onPageVisible handles a page that came into view: it may
 * show pugmarks, counts up to three prompts, prefetches nearby items and ads, and updates the
 * unread badge on news. onPageSelected compares the new position with host.lastPageIndex to update
 * the direction streak and auto-refresh counter, then stores the position. It also refreshes or
 * reloads My Feed, prefetches native stories, reschedules rate and share cards, removes finished
 * onboarding and loads the next page near the end. Both methods share scrollStreak,
 * autoRefreshCount and lastPageIndex on the host.
 */
package com.lorvetro.mini.app.ui.activities;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;

import io.reactivex.Observable;

import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.PugmarkType;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.OnboardingItem;
import com.lorvetro.mini.app.share.HeaderPrefs;
import com.lorvetro.mini.app.share.NewsUtils;
import com.lorvetro.mini.app.share.OnboardingPrefs;
import com.lorvetro.mini.app.share.ThrottledFeedLoader;
import com.lorvetro.mini.app.share.UserEvents;
import com.lorvetro.mini.app.ui.customView.cardView.CardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;

import java.util.List;

class HomePageHandler {

    private final ThrottledFeedLoader recentItemsProvider;

    private final UserEvents itemProvider;

    /**
     * Counts qualifying news pages seen in onPageVisible and never exceeds 3, so the title toast
     * fires at most once per handler.
     */
    private int promptCount = 0;

    private final FeedPresenter host;

    HomePageHandler(FeedPresenter host) {
        this.host = host;

        // fetchItem resolves positions through host.getItemAt, so prefetching sees the same items
        // as the pager.
        itemProvider = new UserEvents() {
            @Override
            protected FeedItem fetchItem( int position) {
                return host.getItemAt(position);
            }
        };

        recentItemsProvider = new ThrottledFeedLoader(host.feedNotifier) {
            @Override
            public List<String> loadItemsFor(final int position) {
                // The cutoff is five minutes before now (5 × 60,000 = 300,000 ms); for example, at
                // a current time of 1,000,000 ms the cutoff is 700,000 ms.
                final long daysInMs = System.currentTimeMillis() - (DateUtils.MINUTE_IN_MILLIS * 5);
                final List<String> newsItems = NewsUtils.getNearbyNews(
                        host.feedAdapter.getItems(), position, 50, daysInMs);
                return newsItems;
            }
        };
    }


    void onPageVisible(int position, boolean visibleItem) {

        if(visibleItem) {

            if( !host.feedPrefs.isGoToTopPugmarkShown() ){
                // Two or more forward swipes in a row past page 5 show the go-to-top pugmark. The
                // streak is reset to 0 even when the view cannot show the pugmark.
                if(host.scrollStreak>=2 && position>5){
                    host.scrollStreak = 0;
                    if (!host.feedPrefs.isGoToTopPugmarkShown()) {
                        if(host.getHomeView().canShowPugmark()) {
                            host.getHomeView().blockTouches();
                            host.getHomeView().setScrollListener(PugmarkType.GOTO_TOP_PUGMARK);
                            host.getHomeView().unblockTouches();
                        }
                    }
                }
            }
            // Two or more backward swipes past page 5 also show it. Because this is an if/else
            // chain, the full-story, instant-article and prompt branches run only when this branch
            // does not.
            if(host.scrollStreak<=-2 && position>5 && !host.feedPrefs.isGoToTopPugmarkShown() && host.getHomeView().canShowPugmark()){
                    host.getHomeView().blockTouches();
                    host.getHomeView().setScrollListener(PugmarkType.GOTO_TOP_PUGMARK);
                    host.getHomeView().unblockTouches();
            }
            else if( host.isNewsWithoutSource()) {
                // The full-story pugmark is recorded as learned and tracked before the loader is
                // shown.
                host.feedPrefs.setLearnedAboutFullStory(true);
                host.analyticsTracker.trackPugmarkDisplayed(PugmarkType.FULLSTORY_PUGMARK.name());
                host.getHomeView().showLoader();

            } else if( host.isInstantArticleEligible()) {

                final CardPresenter card = host.getHomeView().getCurrentCard();
                // Only news cards show the instant-article (quick article) pugmark, spotlighting the
                // card's quick-article icon; the player is released before it opens.
                if( card instanceof NewsCardPresenter) {
                    host.releasePlayer();
                    host.getHomeView().setInsets(((NewsCardPresenter) card).getAdHelper().getVisibleRect());
                }

            } else if ((promptCount < 3) && (host.isNewsItemCurrent())) {

                // promptCount goes 1, 2, 3 on qualifying pages; only at 3 is refreshing cleared
                // and the localized feed title toasted, after which the < 3 guard stops the
                // counting.
                promptCount++;
                if (promptCount == 3) {
                    host.getHomeView().setRefreshing(false);
                    final Language language = host.feedPrefs.getTenant();
                    host.getHomeView().showToast(host.feedSource.getLocalizedTitle(host.getActivity(), language));
                }
            }

            // Prefetching runs for every visible page whichever branch ran above. Ads are
            // requested two pages before and after, so position 0 passes -2.
            if (itemProvider != null) { itemProvider.prefetchAround(position); }
            if (recentItemsProvider != null) {
                recentItemsProvider.refreshIfNeeded(host.feedPrefs.getTenant(), position);
            }
            host.prefetchAdAt(position-2);
            host.prefetchAdAt(position+2);
            final FeedItem item = host.getItemAt(position);
            if (item != null && item.getAdItem() == FeedItem.ItemType.NEWS) {
                host.updateUnreadBadge(position, false);
            }
        }
    }


    void onPageSelected(final int position, final boolean visibleItem) {

        // Auto-refresh state is reset on every selection, even when the position has no item.
        host.resetAutoRefreshState();

        final FeedItem item = host.getItemAt(position);
        if (item != null) {
            host.getHomeView().setAnalyticsTracker(item);
            host.setCurrentItemState(item, position);

            // A selection that is not visible zeroes both counters and resets the item prefetcher
            // instead of counting a direction.
            if (!visibleItem) {
                host.scrollStreak = 0;
                host.autoRefreshCount = 0;
                if (itemProvider != null) {
                    itemProvider.reset();
                }
            }else if (host.lastPageIndex < position) {
                if(host.scrollStreak<0) {
                    host.scrollStreak = 0;
                    host.autoRefreshCount = 0;
                }
                host.scrollStreak++;
                host.autoRefreshCount++;
                host.feedPrefs.incrementSwipeUpCount();
                host.analyticsTracker.incrementSwipesUp();

            } else if (host.lastPageIndex > position) {
                // This mirrors the forward case: a streak of 2 followed by a backward swipe gives
                // 0, then -1.
                if(host.scrollStreak>0) {
                    host.scrollStreak = 0;
                    host.autoRefreshCount = 0;
                }
                host.scrollStreak--;
                host.autoRefreshCount--;
                host.feedPrefs.incrementSwipeDownCount();
                host.analyticsTracker.incrementSwipesDown();
            }

            // newsCount holds the backward-swipe total, and totalCount, the sum of both
            // directions, drives the rate and share milestones below.
            final int newsCount = host.feedPrefs.getSwipeDownCount();
            final int totalCount = newsCount + host.feedPrefs.getSwipeUpCount();

            host.getHomeView().hideFullStory();
            if (item.getAdItem() == FeedItem.ItemType.ONBOARDING) {
                 host.getHomeView().setRefreshing(false);

            } else if (position < host.lastPageIndex) {
                // scrolling back shows the action bar, except on full stories
                final CardPresenter card = host.getHomeView().getCurrentCard();
                // card.canShow() is the full-story test. Otherwise refreshing turns on only while
                // the streak is at least -1, which is the first backward swipe of a run; a second
                // one makes it -2.
                final boolean isFullStory = card != null && card.canShow();
                if (isFullStory) {
                    host.getHomeView().setRefreshing(false);
                } else if (host.scrollStreak >= -1 ) {
                    host.getHomeView().setRefreshing(true);
                }

            } else if (position > host.lastPageIndex) {
                host.getHomeView().setRefreshing(false);
            }

            // This runs only after every comparison above, because they need the previous index;
            // moving it earlier would make them all see equal positions.
            host.lastPageIndex = position;

            // feeds
            final Language language = host.feedPrefs.getTenant();
            final Country country = host.feedPrefs.getRegion();
            final FeedType feedType = host.feedSource.getFeedType();

            if (FeedType.MY_FEED == feedType) {
                // A count above maxAutoRefreshCount reloads My Feed, and any other value, negative
                // included, refreshes it.
                if( host.autoRefreshCount < 0) {
                    host.refreshFeed();

                } else if (host.autoRefreshCount > host.maxAutoRefreshCount) {
                    host.reloadMyFeed();

                }else {
                    host.refreshFeed();
                }
            }


            if (item.getAdItem() == FeedItem.ItemType.NEWS) {
                final com.lorvetro.mini.app.feed.item.NewsItem storedNews = (com.lorvetro.mini.app.feed.item.NewsItem) item;
                final NewsItem newsItem = storedNews.getNewsData().dao;
                if (!TextUtils.isEmpty(newsItem.getNativeStoryUrl())) {
                    // This is fire-and-forget on the io scheduler: errors end in an empty stream
                    // and the subscription is not kept.
                    host.feedCache.fetchNativeModel(newsItem.getNativeStoryUrl())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .onErrorResumeNext(Observable.empty())
                            .subscribe();
                }

            } else if (FeedItem.ItemType.RATE_US == item.getAdItem()) {
                host.analyticsTracker.trackRateUsCard();
                if (!host.feedPrefs.getRatedOrNot()) {
                    // The next milestone is a cube just above the swipe total; for example,
                    // totalCount 30 gives a cube root of about 3.107, plus 1 truncated to 4, so
                    // the milestone is 64.
                    final int newRatePageThreshold = (int) (Math.pow(totalCount, 1 / 3.0) + 1);
                    host.feedPrefs.setNextRateUsCardMilestone(newRatePageThreshold * newRatePageThreshold * newRatePageThreshold);
                }
                // Touches stay blocked for 500 ms after a rate or share card is selected.
                showBlockedTouchDelayed();
            } else if (FeedItem.ItemType.SHARE_US == item.getAdItem()) {
                host.analyticsTracker.trackShareUsCard();
                if (!host.feedPrefs.getHasSharedApp()) {
                    final int newRatePageThreshold = (int) (Math.pow(totalCount, 1 / 3.0) + 1);
                    host.feedPrefs.setNextShareUsCardMilestone(newRatePageThreshold * newRatePageThreshold * newRatePageThreshold);
                }
                showBlockedTouchDelayed();
            } else if (FeedItem.ItemType.DONE_TRENDING == item.getAdItem()) {
                host.analyticsTracker.trackTrendingFinished(position);
            } else if (FeedItem.ItemType.ONBOARDING == item.getAdItem()) {
                final OnboardingItem.OnboardingPage onboardingPage = ((OnboardingItem) item).getPage();
                // Onboarding analytics is sent only for visible selections, and any exception it
                // throws is dropped so the rest of the handling continues.
                if (visibleItem) {
                    try {
                        final String key = onboardingPage.name();
                        host.analyticsTracker.trackOnboardingCardView(key);

                    } catch (final Exception e) {
                        // ignored
                    }
                }
            }

            // leaving the onboarding pages resets the feed to the top
            if (position > 0) {
                // An ONBOARDING item at index 1 means onboarding is still in the list. Selecting a
                // page past 0 that is neither onboarding nor its loader marks it completed, blocks
                // touches, and after 650 ms removes it and returns to page 0.
                final FeedItem onboardingItem = host.getItemAt(1);
                if ((onboardingItem != null) && (FeedItem.ItemType.ONBOARDING == onboardingItem.getAdItem())
                        && (item.getAdItem() != FeedItem.ItemType.ONBOARDING)
                        && (item.getAdItem() != FeedItem.ItemType.LOAD_ONBOARDING)) {

                    host.feedPrefs.setOnboardingCompleted(true);
                    host.getHomeView().blockTouches();
                    final Handler handler = new Handler();
                    // The delayed block unblocks touches itself, so touches stay blocked until it
                    // runs.
                    handler.postDelayed( () -> {
                        host.feedAdapter.removeOnboarding();
                        host.getHomeView().hideLoader();
                        host.getHomeView().scrollToPage(0, false);
                        host.getHomeView().hideFullStory();
                        host.getHomeView().setRefreshing(true);
                        host.getHomeView().unblockTouches();
                        FeedPresenter.isFirstRun = true;
                        host.getHomeView().hideOffline();
                    }, 650);
                }
            }

            if (!host.feedPrefs.getAutoStartPermissionAsked()) {
                // The auto-start prompt is considered only on page 5. The host's activity must be
                // a HomeActivity or the cast throws. When neither prefs class wants a prompt, the
                // flag is set so the check stops; otherwise the manufacturer dialog is shown and
                // the flag stays unset.
                if (position == 5) {
                    String manufacturer = Build.MANUFACTURER;
                    if (!HeaderPrefs.shouldPrompt((HomeActivity) host.getActivity()) && !OnboardingPrefs.shouldPrompt())
                        host.feedPrefs.setAutoStartPermissionAsked(true);
                    else {
                            host.getHomeView().showDialogForManufacturer(manufacturer);
                    }
                }
            }

            final int itemsCount = host.getItemCount();
            // Near the end of any feed other than TRENDING and UNREAD, the next page is loaded or
            // the feed end is closed. For example, with 20 items, position 16 leaves 4, which is
            // below 5. This is skipped at position 0 and when this page or the previous one is
            // onboarding or its loader.
            if (FeedType.TRENDING != feedType && FeedType.UNREAD != feedType && (itemsCount - position) < 5) {

                if (position > 0) {

                    FeedItem prevItem = null;
                    if (position >= 1) {
                        prevItem = host.getItemAt(position - 1);
                    }
                    if ((FeedItem.ItemType.ONBOARDING != item.getAdItem()) && (FeedItem.ItemType.LOAD_ONBOARDING != item.getAdItem())
                            && ((prevItem == null) ||
                            ((FeedItem.ItemType.ONBOARDING != prevItem.getAdItem())
                                    && (FeedItem.ItemType.LOAD_ONBOARDING != prevItem.getAdItem())))) {
                        String tagName = null;
                        // Only My Feed passes a tag, the current feed id for the tenant language
                        // and region; other feeds pass null.
                        if (feedType == FeedType.MY_FEED) {
                            tagName = host.feedPrefs.getCurrentFeedId(language, country);
                        }
                        if (host.feedPrefs.isReloadRequired(feedType,language,country)) {
                            host.loadFeedPage(feedType, language, country, tagName);
                        } else {
                            host.closeFeedEnd(feedType);
                        }
                    }
                }
            }
            if (host.feedPrefs.isFeedAnalyticsEnabled()) {
                host.feedAnalytics.onPositionChanged(position);
            }

        }
    }


    /**
     * new Handler() binds to the calling thread's Looper, so this must run on such a thread;
     * touches are unblocked 500 ms later.
     */
    private void showBlockedTouchDelayed() {
        host.getHomeView().blockTouches();
        final Handler handler = new Handler();
        handler.postDelayed( () -> {
                    host.getHomeView().unblockTouches();
                }, 500);
    }


}
